/*
 * Opens a small window whose two buttons lead the user through choosing inputs, then hands the
 * work to a new thread so the Swing event thread is not blocked by it. Splitting asks for a file,
 * a destination folder and a part size in megabytes; joining asks for one part and the number of
 * parts. askNumber turns each typed count into a positive int or 0, and 0 ends the action before
 * anything is built. main creates the window on the event thread.
 */
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Main window: "Split a File" starts a Splitme, "Join Files" starts a FileJoiner, each on its own
 * thread.
 */
class FileSplitter extends JFrame implements ActionListener{
	JButton splitButton = new JButton("Split a File");
	JButton joinButton = new JButton("Join Files");
FileSplitter(){
	super("File Splitter");
	setLayout(new FlowLayout());
	splitButton.addActionListener(this);
	joinButton.addActionListener(this);
	add(splitButton);
	add(joinButton);
	setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	pack();
	setLocationRelativeTo(null);
	setVisible(true);
}
public void actionPerformed(ActionEvent e){
	// Any source other than splitButton leads to join, so this listener must stay registered on
	// these two buttons only.
	if(e.getSource() == splitButton){
		split();
	}
	else{
		join();
	}
}
void split(){
	JFileChooser fileChooser = new JFileChooser();
	if(fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;
	JFileChooser folderChooser = new JFileChooser();
	folderChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	if(folderChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;
	int size = askNumber("Part size in MB (1 or more):", "10");
	if(size == 0) return;
	// A separator is appended to the folder path, so Splitme receives a prefix that a file name
	// can follow directly.
	Splitme splitme = new Splitme(fileChooser.getSelectedFile().getPath(), folderChooser.getSelectedFile().getPath() + File.separator, size);
	// This dialog is modal, so the thread starts only after the user closes the summary.
	JOptionPane.showMessageDialog(this, splitme.showproperty());
	new Thread(splitme).start();
}
void join(){
	JFileChooser partChooser = new JFileChooser();
	if(partChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;
	int count = askNumber("Number of parts (1 or more):", "");
	if(count == 0) return;
	FileJoiner joiner = new FileJoiner(partChooser.getSelectedFile().getPath(), count);
	new Thread(joiner).start();
}
// The whole number of 1 or more that the user types, or 0 when the dialog is cancelled or the
// text is refused.
int askNumber(String question, String initial){
	String text = JOptionPane.showInputDialog(this, question, initial);
	if(text == null) return 0;
	try{
		int number = Integer.parseInt(text.trim());
		// Zero, negatives and non-numbers all reach the error dialog; for example " -3" trims to
		// -3, fails the check and gives 0.
		if(number >= 1) return number;
	}
	catch(NumberFormatException ne){
	}
	JOptionPane.showMessageDialog(this, "\"" + text + "\" is not a whole number in range; nothing was started.");
	return 0;
}
public static void main(String[] args){
	SwingUtilities.invokeLater(FileSplitter::new);
}
}
