package edu.wpi.mqp.graphics.jviz;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.InputStream;
import java.net.URL;

/**
 * This class creates and runs the help topic dialog box.
 */
public class HelpTopics extends JDialog {

   /**
    * The value InputStream.read returns at end of stream.
    */
   private static final int EOF = -1; // end of file

   protected JPanel topicPanel = new JPanel(new BorderLayout());
   protected JButton doneButton = new JButton("Done");
   protected JComboBox topicList = new JComboBox();

   /**
    * This order is the combo box order. Each entry must exactly match a string tested in
    * changeTopic.
    */
   protected String topics[];

   protected JTextArea helpText;

   /**
    * This function changes the current topic of information to be
    * displayed in the dialog box.
    *
    * @param topic The new topic of choice.
    */
   public void changeTopic(String topic) {

      URL url = null;

      try {

         // Resource names resolve relative to this class's package. An unmatched topic or a
         // missing resource leaves url null, so openStream throws and the catch shows the error
         // text.
         if (topic.equals("Help")) {
            url = this.getClass().getResource("help.txt");
         } // end if
         else if (topic.equals("Introduction")) {
            url = this.getClass().getResource("intro.txt");
         } // end else if
         else if (topic.equals("Parallel Coordinates")) {
            url = this.getClass().getResource("parcoord.txt");
         } // end else if
         else if (topic.equals("Scatter Plots")) {
            url = this.getClass().getResource("scatterplots.txt");
         } // end else if
         else if (topic.equals("Glyphs")) {
            url = this.getClass().getResource("glyphs.txt");
         } // end else if
         else if (topic.equals("Brush")) {
            url = this.getClass().getResource("brush.txt");
         } // end else if
         else if (topic.equals("Color Selector")) {
            url = this.getClass().getResource("color_request.txt");
         } // end else if
         else if (topic.equals("Direct Manipulation")) {
            url = this.getClass().getResource("direct_manip.txt");
         } // end else if
         else if (topic.equals("Hints")) {
            url = this.getClass().getResource("hints.txt");
         } // end else if
         else if (topic.equals("Indirect Manipulation")) {
            url = this.getClass().getResource("indirect_manip.txt");
         } // end else if
         else if (topic.equals("Painting")) {
            url = this.getClass().getResource("painting.txt");
         } // end else if
         else if (topic.equals("User Manual")) {
            url = this.getClass().getResource("users_manual.txt");
         } // end else if
         else if (topic.equals("File Format")) {
            url = this.getClass().getResource("Xmdv_format.txt");
         } // end else if
         else if (topic.equals("Zoom")) {
            url = this.getClass().getResource("zoom.txt");
         } // end else if

         // Open Streams to the file.
         InputStream contentTopic = url.openStream();

         // Read the character from it
         StringBuffer buffer = new StringBuffer();
         int c;
         // Each byte becomes one char, so only single-byte text encodings display correctly.
         while ((c = contentTopic.read()) != EOF) {
            buffer.append((char) c);
         } // end while
         contentTopic.close();

         this.helpText.setText(buffer.toString());
      } // end try
      catch (Exception e) {
         // Any failure, including a read error partway through, replaces the whole text with this
         // message.
         this.helpText.setText("Unable to find file associated with the topic " + topic);
      } // end catch
   } // end changeTopic

   /**
    * This function creates the dialog box and shows the first topic in it.
    *
    * @param parent The parent frame of the help query, usually a main viz frame.
    */
   public HelpTopics(JFrame parent) {
      // Modeless, so the parent frame stays usable while help is open.
      super(parent, "Help Topics", false);

      this.topicPanel.setBorder(new EmptyBorder(2,2,10,2));

      // The topics.
      topics = new String[] {"Help",
                             "Introduction",
                             "Parallel Coordinates",
                             "Scatter Plots",
                             "Glyphs",
                             "Brush",
                             "Color Selector",
                             "Direct Manipulation",
                             "Hints",
                             "Indirect Manipulation",
                             "Painting",
                             "Zoom",
                             "User Manual",
                             "File Format"};

      // Add the items to the choice box.
      for(int i=0; i < topics.length; i++) {
         this.topicList.addItem(topics[i]);
      } // end for i

      this.topicPanel.add("West", this.topicList);
      this.topicPanel.add("East", this.doneButton);

      this.getContentPane().add("North", this.topicPanel);

      this.doneButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            setVisible(false);
         } // end actionPerformed
      });

      // A selection change fires both a deselect and a select event, and both read the selected
      // item, so a topic may load twice.
      this.topicList.addItemListener(new ItemListener() {
         public void itemStateChanged(ItemEvent event) {
            changeTopic((String) topicList.getSelectedItem());
         } // end itemStateChanged
      });

      this.helpText = new JTextArea();
      this.helpText.setEditable(false);

      JScrollPane helpScroll = new JScrollPane();

      helpScroll.getViewport().add(this.helpText);

      JPanel helpPanel = new JPanel();
      helpPanel.setLayout(new BorderLayout());
      helpPanel.add("Center", helpScroll);

      this.getContentPane().add("Center", helpPanel);

      // Adding the first item already selects it, so this may fire no item event. The explicit
      // call below makes sure the first topic is loaded.
      this.topicList.setSelectedIndex(0);
      this.changeTopic((String) this.topicList.getSelectedItem());

      this.pack();

      // Overrides the packed size.
      this.setSize(400,300);

      // Shown from the constructor. Done only hides it, so the same dialog can be shown again.
      this.show();
   } // end helpTopics constructor
} // end class HelpTopics
