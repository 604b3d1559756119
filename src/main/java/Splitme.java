/*
 * Splits one file into parts of a fixed size in MiB and shows progress in a Swing window, with run
 * meant for a thread of its own. The constructor sets the part size and input length and builds
 * the window through init. showproperty must be called before run, since only it sets pieces,
 * which run's loop counts up to. run writes part N as the input name plus ".dsgN" in outputfolder,
 * copying bytes until the unread count falls to the amount reserved for later parts. Any stream
 * failure goes to stop, which closes both streams and reports it.
 */
import java.awt.Dimension;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

class Splitme extends JFrame implements Runnable{
String input,outputfolder;
long pieces,psize;
int partIndex,orgsize;
String orgname;
File inputFile;
int bytesRead = 1048576;
/**
 * Bytes of the input not yet read.
 */
long remaining;
JLabel waitLabel = new JLabel("PLEASE WAIT WHILE WE ARE SPLITING YOUR FILES IN BACKGROUND......\n\nDonot Close this Window we will notify you once it is done");
byte[] buffer = new byte[1048576];
/**
 * Bytes that must stay unread once the current part is finished.
 */
long altersize;
BufferedInputStream inbuffer;
BufferedOutputStream outbuffer;
JProgressBar progressBar;
JScrollPane scrollPane;
JPanel panel = new JPanel();
JTextArea textArea = new JTextArea("PROCESSING INFO::");

Splitme(String input,String outputfolder,int piecesize){
	super();
	this.input = input;
	this.outputfolder = outputfolder;	
	// piecesize is in MiB, multiplied in long; 10 gives 10485760 bytes.
	psize = piecesize*1024L*1024;
	inputFile = new File(input);
	altersize = inputFile.length();
	remaining = inputFile.length();
	init();
}

public void init(){
	setTitle("PROGRESS INFO:: Spliting File into Parts..");
	panel.setBorder(BorderFactory.createEmptyBorder(40, 40, 40, 40));
	panel.setLayout(new BoxLayout(panel,BoxLayout.Y_AXIS));
	progressBar = new JProgressBar();
	progressBar.setPreferredSize(new Dimension(800, 50));
	progressBar.setAlignmentX(100.0f);
	progressBar.setAlignmentY(40.0f);
	progressBar.setStringPainted(true);
	textArea.setAlignmentX(100.0f);
	textArea.setAlignmentY(50.0f);
	textArea.setAutoscrolls(true);
	textArea.setEditable(false);
	textArea.scrollRectToVisible(null);
	textArea.setRows(10);
	textArea.setColumns(20);
	scrollPane = new JScrollPane(textArea);scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	
	panel.add(progressBar);
	panel.add(scrollPane);
	waitLabel.setAlignmentX(100.0f);
	waitLabel.setAlignmentY(50.0f);
	panel.add(Box.createRigidArea(new Dimension(0, 20)));
	setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	setLocationRelativeTo(null);
	add(panel);
	setVisible(true);
	pack();
}

public String showproperty(){
	pieces = inputFile.length()/psize;
	// Ceiling division: a 25 MiB file with 10 MiB parts gives 2, and the 5 MiB left over adds a
	// third part.
	if (((inputFile.length() - (pieces * psize)) != 0)) pieces = pieces +1;
	return "Total No Of Parts " + pieces + "  Thank You for Using this software Visit www.filesplitter.example"; 
	}
	@Override
public void run(){
	textArea.setText("\n\tTotal No of Parts to be created are :::: "+pieces);
	try{
	inbuffer = (new BufferedInputStream(new FileInputStream(input),1024*1024*5));
	}
	catch(Exception e){
		System.out.println("Error opening FILE Input Stream");
		stop(e);
		return;
	}
	partIndex = 1;
            
        while(partIndex<=pieces){
        	// Multiplied in long before dividing; with 3 parts the bar shows 33, 66, then 100.
        	progressBar.setValue((int)((partIndex*100L)/pieces));
        	progressBar.repaint();
        	// Joined with no separator, so outputfolder has to end with one.
        	String filePath = outputfolder + inputFile.getName() + ".dsg"+partIndex;
        	textArea.setText(textArea.getText()+"\n Creating Part " + partIndex);
            try{
            outbuffer = (new BufferedOutputStream(new FileOutputStream(filePath),1024*1024*5));
            }
            catch(Exception oe){
            	stop(oe);
            	return;
            }
            // Reserves the bytes for later parts. For 25 MiB in 10 MiB parts, altersize goes 15,
            // 5, then 0, so the parts get 10, 10 and 5 MiB, the last taking whatever is left.
            if(altersize > psize){
            	altersize = altersize - psize;
            }
            else{
            	altersize = 0;
            }
            // Up to 1 MiB is read at a time, never past altersize, so a part ends exactly on its
            // boundary; bytesRead is what the read gave.
            while (remaining > altersize) {
                try{
    			bytesRead = inbuffer.read(buffer, 0, (int)Math.min(buffer.length, remaining - altersize));
    			}catch(Exception e){stop(e);return;}
    			System.out.print(".");
                try{
                outbuffer.write(buffer, 0,bytesRead);
                }catch(Exception e){stop(e);return;}
                remaining = remaining - bytesRead;
			}
            try{
            // Closing flushes the 5 MiB buffer into this part's file before the next part is
            // opened.
            outbuffer.close();
            }catch(Exception e){stop(e);return;}
            textArea.setText(textArea.getText()+"----------------------Successful");            
			partIndex++;
        }
        // The input is closed only after the last part; a failure to close is ignored.
        try{ inbuffer.close(); }catch(Exception e){}
        textArea.setText("\n\n"+"Done...Close this Window"+"\n\n"+textArea.getText());
        setTitle("Spliting Completed");
}
// Closes both streams and shows in the window why the split stopped.
void stop(Exception e){
	// Either stream may be null if it was never opened; each close has its own try so one failing
	// doesn't skip the other.
	try{ inbuffer.close(); }catch(Exception ce){}
	try{ outbuffer.close(); }catch(Exception ce){}
	textArea.setText("\n\n"+"Failed: "+e+"\n\n"+textArea.getText());
	setTitle("Spliting Failed");
}
}
