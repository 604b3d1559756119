/*
 * Rebuilds a file from numbered parts and shows progress in a Swing window, with run meant for a
 * thread of its own. The constructor takes a path and a part count and builds the window through
 * init. run drops the path's last extension to get the output name. It then appends name.dsg1
 * through name.dsgpnum from the same folder into that output, in order, logging each part and
 * reporting success or failure in the title.
 */
import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

class FileJoiner extends JFrame implements Runnable{
	String fname;
	int pnum;
	File file;
	/**
	 * Copy buffer of 1 MiB, reused for every part.
	 */
	byte[] buffer = new byte[1048576];
	int bytesRead = 1048576;
	long remaining;
	JProgressBar progressBar;
	JPanel panel = new JPanel();
	JTextArea textArea = new JTextArea("PROCESSING INFO::");
	JScrollPane scrollPane;
FileJoiner(String fname,int pnum){
	super();
	this.fname = fname;
	this.pnum = pnum;
	file = new File(fname);
	init();
}
public void init(){
	setTitle("PROGRESS INFO");
	panel.setBorder(BorderFactory.createEmptyBorder(40, 40, 40, 40));
	panel.setLayout(new BoxLayout(panel,BoxLayout.Y_AXIS));
	progressBar = new JProgressBar();
	progressBar.setPreferredSize(new Dimension(500, 50));
	progressBar.setAlignmentX(100.0f);
	progressBar.setAlignmentY(40.0f);
	textArea.setAlignmentX(100.0f);
	textArea.setAlignmentY(50.0f);
	textArea.setEditable(false);
	progressBar.setStringPainted(true);
	panel.add(progressBar);
	scrollPane = new JScrollPane(textArea);scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	panel.add(scrollPane);
	panel.add(Box.createRigidArea(new Dimension(0, 20)));
	setVisible(true);
	setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	setLocationRelativeTo(null);
	add(panel);
	pack();
}
public void run(){
	if(file.exists()){
		remaining = file.length();
	}
	// drop the last extension to get the original file name
	String filename = (new StringBuffer(file.getName()).reverse()).toString();
	// For "movie.mp4.dsg1" the reversed name is "1gsd.4pm.eivom"; cutting through its first dot
	// and reversing back leaves "movie.mp4". With no dot, indexOf gives -1, so the whole name is
	// kept.
	filename = filename.substring(filename.indexOf(".")+1,filename.length());
	filename = (new StringBuffer(filename).reverse()).toString();
	FileOutputStream foutstream = null;
	FileInputStream finstream = null;
	try{
		foutstream = new FileOutputStream(file.getParent()+"/"+filename);
		for(int i=1;i<=pnum;i++){
			textArea.setText(textArea.getText()+"\n Processing for Part "+i);
			// Set before the part is copied, so with pnum 3 the bar shows 33, 66, then 100.
			progressBar.setValue((i*100)/pnum);
			finstream = new FileInputStream(file.getParent()+"/"+filename+"."+"dsg"+i);
			// The part's length, not the end of the stream, decides when its copy loop ends.
			remaining = (new File(file.getParent()+"/"+filename+"."+"dsg"+i)).length();
			while(remaining>0){
				// Up to 1 MiB is copied at a time; bytesRead is what the read gave.
				bytesRead = finstream.read(buffer);
				foutstream.write(buffer,0,bytesRead);
				remaining = remaining - bytesRead;
			}
			finstream.close();
			textArea.setText(textArea.getText()+"-------------------------Successful");
		}
	foutstream.close();
	}
	catch(Exception fe){
		// Either stream may still be null here; each close sits in its own try so the other close
		// still runs.
		try{ finstream.close(); }catch(Exception ce){}
		try{ foutstream.close(); }catch(Exception ce){}
		// The error goes on top of the log, and the return skips the completion message.
		textArea.setText("\t\t Processing Failed: "+fe+"\n\n"+textArea.getText());
		setTitle("Joining Failed");
		return;
	}
	textArea.setText("\t\t Processing Completed"+"\n\n\n"+"\tClose this window now"+"\n\n"+textArea.getText());
	setTitle("Joining Completed");
}
}
