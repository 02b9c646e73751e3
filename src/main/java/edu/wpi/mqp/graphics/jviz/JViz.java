package edu.wpi.mqp.graphics.jviz;

import Acme.JPM.Encoders.GifEncoder;
import Acme.JPM.Encoders.ImageEncoder;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.EtchedBorder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import java.net.URL;

/**
 * The main class for JViz. Defines a menu and main window for the
 * data visulaiztion program.
 */
public class JViz extends JFrame implements Runnable{

	/**
	 * Null means no file is loaded. Menu building and most commands check it.
	 */
	Data data;
	Brush brush;
	ColorManager colorManager;
	JLabel statusLabel;
	
	// Main method -- application execution begins here
	public static void main( String[] args )
	{
		// Ensure that the user is running a version of Java that supports Swing
		if (System.getProperty("java.version").compareTo("1.1.2") < 0)
		{
			// The version strings are compared character by character, not as numbers. For example
			// "1.1.1" exits while "1.2" passes.
			System.out.println("!!!WARNING: Swing must be run with " +
				"a 1.1.2 or higher version VM!!!");
			System.exit(1);
		}

		// Create an instance of JViz to begin execution
	 	new JViz();
	}
	
	
	
	JScrollPane graph = new JScrollPane();
	JViewport graphPort;
	JProgressBar progress;
	/**
	 * The graph currently in graphPort. It is null before the first graph is drawn and after
	 * Close.
	 */
	JVizInterface jvi;
	JDialog aboutDialog;
	String GUIAction;
	
	/** Starts a Menu event by invoking the run method. **/
	public void startAction(String actionString)
	{
		// Each command runs on its own new thread, off the event thread. The command string
		// travels through this single field, which run reads.
		GUIAction = actionString;
		(new Thread(this)).start();
	}
	
	/** Runs the Menu command indicated by the GUIAction string. **/
	public void run()
	{
		// Dispatch is by prefix, tried in this order, and an unmatched string does nothing. Any
		// new command whose name starts with "menuGlyph" would reach menuGlyph, so the glyph brush
		// tool is called directly instead. For "menuActivateDimensions 3" the text after the first
		// space, 3, is the dimension index.
		if (GUIAction.startsWith("menuOpen"))
			menuOpen();
		else if (GUIAction.startsWith("menuClose"))
			menuClose();
		else if (GUIAction.startsWith("menuExport"))
			menuExport();
		else if (GUIAction.startsWith("menuPrint"))
			menuPrint();
		else if (GUIAction.startsWith("menuSelectAll"))
			menuSelectAll();
		else if (GUIAction.startsWith("menuDeselectAll"))
			menuDeselectAll();
		else if (GUIAction.startsWith("menuColorSelector"))
			menuColorSelector();
		else if (GUIAction.startsWith("menuGlyph"))
			menuGlyph();
		else if (GUIAction.startsWith("menuScatter"))
			menuScatter();
		else if (GUIAction.startsWith("menuParallel"))
			menuParallel();
		else if (GUIAction.startsWith("menuAbout"))
			menuAbout();
		else if (GUIAction.startsWith("menuTopics"))
			menuTopics();
		else if (GUIAction.startsWith("menuActivateDimensions "))
			menuActivateDimensions(new Integer(GUIAction.substring(GUIAction.indexOf(" ")).trim()));
	}
	
	
	public void menuChangeUI()
	{
			// This refreshes only this frame's component tree. Separate windows such as the about
			// dialog keep their old look.
			SwingUtilities.updateComponentTreeUI(this);
	
			// Re-applies the graph's own zoom factor after the change. It is guarded by data
			// because there is no graph before a file is loaded.
			if (data != null)
				jvi.setZoomFactor(jvi.getZoomFactor());
				
			invalidate();
			validate();
			repaint();
	} 
	
	/** Prompts the user to choose a file to open, and sends that file in to
	  * FileIO to be processed into a structured Data object. **/
	public void menuOpen() {
		
		FileDialog fd = new FileDialog(this, "Open", FileDialog.LOAD);
		fd.setFile("*.okc");
		// FileDialog is modal, so this waits until the user closes it.
		fd.show();
		String name = fd.getFile();
		String dir = fd.getDirectory();
		// Both values are null when the dialog is cancelled, and then nothing is loaded.
		if (name != null && dir != null) {
			FileIO fio = new FileIO(dir+name);
			fio.setProgressBar(progress);
			statusLabel.setText("Loading "+name);
			// On failure extractData returns null, and the data, brush, jvi and graph already
			// shown are kept.
			Data newData = fio.extractData();
			if (newData == null) { // check for errors
			 	statusLabel.setText("Error loading "+name);
				return;
			} else {
				data = newData;
				// A fresh Brush is built for each new data set before menuParallel passes it into
				// the graph.
				brush=new Brush(data);
				graphPort.removeAll(); // clear previous graph
				invalidate(); // redraw window with empty viewport
				validate();
				menuParallel(); // display data with Parallel Coords.
			}
		}
	}
	
	/** Clears out the current Data Set. **/
	public void menuClose()
	{
		data=null;
		brush=null;
		jvi=null;
		
		graphPort.removeAll(); // clear current graph
		setJMenuBar(updateMenu());
		invalidate(); // redraw window with empty viewport
		validate();
		repaint();
	}
	
	/** Exports the current graph into a GIF file. **/
	public void menuExport()
	{
		if (data != null)
		{
			String name, dir;
			FileDialog fd = new FileDialog(this, "Export", FileDialog.SAVE);
			fd.setFile("*.gif");
			fd.show();
			name = fd.getFile();
			dir = fd.getDirectory();
			if (name != null && dir != null)
			{
					try
					{
						FileOutputStream fout = new FileOutputStream(dir+name);
						statusLabel.setText("Exporting Graph Image...");
						// Encodes whatever image the currently displayed graph returns.
						ImageEncoder gifEncoder = new GifEncoder(jvi.getImage(), fout);
						System.out.println("GifEncoder, Copyright (C) 1996 by Dana Miller "+
									"<dana@mail.example>");
						gifEncoder.encode();
						fout.close();
						statusLabel.setText("Done."); 
					} catch (Exception e)
					{
						System.out.println("Error exporting Graph Image");
						statusLabel.setText("Error exporting Graph Image");
						return;
					}	
			}
			// Runs after "Done." and after a cancel; the error text above stays.
			statusLabel.setText("");	
		}
		
	}
	
	/** Creates a GUI PrintJob window for sending the image to the printer**/
	public void menuPrint()
	{
		if (data != null && jvi != null)
			jvi.printScreen(this);
	}
	
	/** Activates all dimensions of the current data. **/
	public void menuSelectAll()
	{
		DimensionalData tempD = null; 
		
		// Needs data to be loaded. This is only reached from the Dimensions menu, which exists
		// only when data is not null.
		for (int x = 0, len = data.getNumDimensions(); x < len; ++x)
		{
			tempD = data.getDimensionData(x);
			tempD.setActive();
		}
		// The zoom is reset to 1 after the set of active dimensions changes. The menu bar is then
		// rebuilt so each checkbox shows its dimension's new state.
		jvi.setZoomFactor(1);
		
		setJMenuBar(updateMenu());
		invalidate();
		validate();
	}
	
	/** Deactivates all dimensions of the current data. **/
	public void menuDeselectAll()
	{
		DimensionalData tempD = null; 
		for (int x = 0, len = data.getNumDimensions(); x < len; ++x)
		{
			tempD = data.getDimensionData(x);
			tempD.setInactive();
		}
		jvi.setZoomFactor(1);
		
		setJMenuBar(updateMenu());
		invalidate();
		validate();
	}
	
	/** Flip the state of the dimension at the given index**/	
	public void menuActivateDimensions(int dimensionIndex)
	{
		// Toggles the dimension whose index came from the menu item's action command.
		data.getDimensionData(dimensionIndex).flipState();
		jvi.setZoomFactor(1);
		updateMenu();
	}
	
	/**Invokes the ColorManager inition tool.*/
	public void menuColorSelector()
	{
		if (jvi != null)
		{
			colorManager.setVisible(true, jvi);
		}
	}
	
	/** Graphs the current data with a Parallel Coordinates Graph.**/
	public void menuParallel()
	{
		// The status is set before the data check and cleared at the end, so it is blank again
		// even when no data is loaded.
		statusLabel.setText("Drawing Parallel Coordinates Graph");
		if (data != null)
		{
			ParallelCoordinatesGraph pcg;
			pcg = new ParallelCoordinatesGraph(data, brush, colorManager);
			// Only one graph may sit in the viewport, so the old one is removed first.
			graphPort.removeAll(); // clear current graph
			graphPort.add(pcg);	// add new graph to the viewport
			
			// jvi always names the graph currently shown. Zoom, print, export and the color
			// selector all act on it.
			jvi = pcg;
			
			// Rebuilt because the Dimensions, Tools and Graph menus only exist once data is
			// loaded.
			setJMenuBar(updateMenu());
			invalidate(); 	// refresh window
			validate();
			repaint();
		}
		statusLabel.setText("");
	}
	
	/** Graphs the current data with a set of Scatter Plots.**/
	public void menuScatter()
	{
		statusLabel.setText("Drawing Scatter Plots");
		if (data != null)
		{
			ScatterPlotGraph spg;
			spg = new ScatterPlotGraph(data, brush, colorManager);
			graphPort.removeAll(); // clear current graph		
			graphPort.add(spg); 	// add new graph to the viewport
			
			jvi = spg;
			
			setJMenuBar(updateMenu());
			invalidate(); 			// refresh window
			validate();
			repaint();
		}
		statusLabel.setText("");
	}
	
	/** Graphs the current data with a Glyph Graph.**/
	public void menuGlyph()
	{
		statusLabel.setText("Drawing Glyphs");
		if (data != null)
		{
			GlyphGraph gg;
			gg = new GlyphGraph(data, brush, colorManager);
			graphPort.removeAll(); // clear current graph		
			graphPort.add(gg); 	// add new graph to the viewport
			
			jvi = gg;
			
			setJMenuBar(updateMenu());
			invalidate(); 			// refresh window
			validate();
			repaint();
		}
		statusLabel.setText("");
	}
	
	/** Pops up the about Dialog. Only once.**/
	public void menuAbout()
	{
		// The dialog is built on the first call only. Later calls just show the same dialog again.
		if (aboutDialog == null)
		{
			aboutDialog = new JDialog(this, "About JViz");
			String text = new String("This is where we\n" +
									 "describe the\n" +
									 "JViz project");
									 
			Container contentPanel = new JPanel(new BorderLayout());
			
			JLabel aboutTitle= new JLabel("JViz: A Data Visualization Tool");
			JLabel aboutBody = new JLabel("Computer Science Department,");
			JLabel aboutBody2= new JLabel("Worcester Polytechnic Institute");
			
			contentPanel.add(BorderLayout.NORTH, aboutTitle);
			contentPanel.add(BorderLayout.CENTER, aboutBody);			
			contentPanel.add(BorderLayout.SOUTH, aboutBody2);
			
			Container okPanel = new JPanel(new BorderLayout());
			JButton okButton = new JButton("OK");

			okPanel.add(BorderLayout.EAST, okButton);
			aboutDialog.getContentPane().add(okPanel, BorderLayout.SOUTH);
			aboutDialog.getContentPane().add(contentPanel, BorderLayout.NORTH);
			
			aboutDialog.setSize(200, 100);
			aboutDialog.setResizable(false);
			
			okButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					aboutDialog.setVisible(false);
				}
			});
		}
		aboutDialog.show();
	}
	
	/** Pops up the help file.**/
	public void menuTopics()
	{
	 	new HelpTopics(this);
	}
	
	/** Invoke the glyph brush tool.**/
	public void menuGlyphBrushTool()
	{
		// Called directly on the event thread rather than through startAction.
		new GlyphBrushTool(this, data,brush,colorManager,jvi).show();
	}
	
	/** Build and fill the main menu bar.**/
	public JMenuBar updateMenu()
	{
		// A new bar is built on every call, and the caller must install it with setJMenuBar. Menu
		// contents follow the current value of data.
		JMenuBar menuBar = new JMenuBar();
		JMenu menu;
		JMenuItem menuItem;
		
		
		// Filemenu
		menu = new JMenu("File");
		menu.setMnemonic('F');
		menuBar.add(menu);
		
		// Add Menu Commands
		menu.add(menuItem = new JMenuItem("Open file"));
		menuItem.setMnemonic('o');
		JMenuItem openFile = menuItem;
		
		menu.add(menuItem = new JMenuItem("Close"));
		menuItem.setMnemonic('c');
		JMenuItem closeFile = menuItem;
		
		menu.add(menuItem = new JMenuItem("Export Graph"));
		menuItem.setMnemonic('e');
		JMenuItem exportGraph = menuItem;
		
		menu.add(menuItem = new JMenuItem("Print"));
		menuItem.setMnemonic('p');
		JMenuItem printGraph = menuItem;
		
		menu.addSeparator();
		menu.add(menuItem = new JMenuItem("Exit"));
		menuItem.setMnemonic('x');
		JMenuItem exitProgram = menuItem;
		
		// Close, export and print need a loaded data set.
		if (data == null) //disable if no data
		{
			exportGraph.setEnabled(false);
			closeFile.setEnabled(false);
			printGraph.setEnabled(false);
		}
		
		
		// Implement Menu Commands
		openFile.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				startAction("menuOpen");
			}
		});
		
		closeFile.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				startAction("menuClose");
			}
		});
		
		exportGraph.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				startAction("menuExport");
			}
		});
	
		printGraph.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				startAction("menuPrint");
			}
		});
		
		exitProgram.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				System.exit(0);
			}
		});
		
		
		
		// Dimensions get one checkbox each, in index order, showing whether they are active.
		if (data != null) {
		
			// Dimensionsmenu
			menu = new JMenu("Dimensions");
			menu.setMnemonic('D');
			menuBar.add(menu);
			
			DimensionalData tempD = null;
			
			// Add Menu Commands
			menu.add(menuItem = new JMenuItem("Select All Dimensions"));
			menuItem.setMnemonic('a');
			JMenuItem selectAll = menuItem;
			
			menu.add(menuItem = new JMenuItem("Deselect All Dimensions"));
			JMenuItem deselectAll = menuItem;
			
			// Implement select all action
			selectAll.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					startAction("menuSelectAll");
				}
			});
			
			// Implement deselect all action
			deselectAll.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					startAction("menuDeselectAll");
				}
			});
			
			menu.addSeparator();
		
			for (int x = 0, len = data.getNumDimensions(); x < len; ++x) {
				tempD = data.getDimensionData(x);
				
				menu.add(menuItem = new JCheckBoxMenuItem(tempD.getDimensionName(), tempD.isActive()));
				// Stores this item's dimension index, for example "0" for the first dimension, so
				// the shared listener code can tell which one was clicked.
				menuItem.setActionCommand(new Integer(x).toString());
				
				menuItem.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent event)
						{
							// The action command holds the index as text, so for index 2 this
							// sends "menuActivateDimensions 2", which run parses back into 2.
							startAction("menuActivateDimensions "+new Integer(event.getActionCommand().toString()));
						}
					});
			}
		}
		
		// Toolsmenu
		if (data != null) {
			menu = new JMenu("Tools");
			menuBar.add(menu);
			menu.setMnemonic('T');
			
			// Add Menu Commands
			
			menu.add(menuItem = new JMenuItem("Zoom In"));
			menuItem.setMnemonic('i');
			JMenuItem zoomIn = menuItem;
			
			menu.add(menuItem = new JMenuItem("Zoom Out"));
			menuItem.setMnemonic('m');
			JMenuItem zoomOut = menuItem;
	
			menu.add(menuItem = new JMenuItem("Color Selector"));
			menuItem.setMnemonic('c');
			JMenuItem colorSelector = menuItem;
			
			menu.add(menuItem = new JMenuItem("Glyph Brush Tool"));
			menuItem.setMnemonic('b');
			JMenuItem glyphSelector= menuItem;
			
			// Implement menu zoom in action
			zoomIn.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					// Zoom in and zoom out run directly on the event thread in steps of 0.1, for
					// example 1.0 to 1.1.
					jvi.setZoomFactor(jvi.getZoomFactor()+.1);
				}
			});
			
			// Implement menu zoom out action
			zoomOut.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					jvi.setZoomFactor(jvi.getZoomFactor() - .1);
				}
			});
			
			// Implement menu color selector action
			colorSelector.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					startAction("menuColorSelector");
				}
			});
			
			// Implement menu glyph brush tool action
			glyphSelector.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					menuGlyphBrushTool();
				}
			});
		}
	
		if (data != null) {
			// Graphmenu
			menu = new JMenu("Graph");
			menu.setMnemonic('G');
			menuBar.add(menu);			
			
			// Add Menu Commands
			
			menu.add(menuItem = new JMenuItem("Glyph"));
			JMenuItem glyphGraph = menuItem;
			
			menu.add(menuItem = new JMenuItem("Scatter Plots"));
			JMenuItem scatterPlot = menuItem;
			
			menu.add(menuItem = new JMenuItem("Parallel Coordinates"));
			JMenuItem parallelCoord = menuItem;
			
			
			// Implement menu glyph action
			glyphGraph.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					startAction("menuGlyph");
				}
			});
	
			// Implement menu scatter action
			scatterPlot.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					startAction("menuScatter");
				}
			});
	
			// Implement menu parallel action
			parallelCoord.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					startAction("menuParallel");
				}
			});
		}
		
		

		// Optionsmenu
		JMenu optionsMenu = menuBar.add(new JMenu("Options"));
		optionsMenu.setMnemonic('N');
		ButtonGroup lookButtons = new ButtonGroup();
		
		// Add Windows Look and Feel Item as a Radio Button
		JRadioButtonMenuItem windows = (JRadioButtonMenuItem)
			optionsMenu.add(new JRadioButtonMenuItem("Windows Style Look and Feel"));
		// The item starts selected only if its name matches the current look and feel. The
		// ButtonGroup keeps at most one of these items selected.
		windows.setSelected(UIManager.getLookAndFeel().getName().equals("Windows"));
		lookButtons.add(windows);
	
		// Add implementation for it
		windows.addItemListener(new ItemListener()
		{
			// Runs on both selection and deselection, since the event's state is not checked.
			public void itemStateChanged(ItemEvent event)
			{
				try
				{
					// UnsupportedLookAndFeelException means this platform cannot use the style.
					// Any other failure, such as a missing class, is printed as a stack trace.
					UIManager.setLookAndFeel(
						"com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
					menuChangeUI();
				}
				catch(UnsupportedLookAndFeelException e)
				{
					System.out.println("Windows Look and Feel not Supported");
				}
				catch(Exception e) { e.printStackTrace(); }
			}
		});
	
		// Add Motif Look and Feel Item as a Radio Button
		JRadioButtonMenuItem motif = (JRadioButtonMenuItem)
			optionsMenu.add(new JRadioButtonMenuItem("Motif Look and Feel"));
		motif.setSelected(UIManager.getLookAndFeel().getName().equals("CDE/Motif"));
		lookButtons.add(motif);
	
		// Add implementation for it
		motif.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent event)
			{
				try
				{
					UIManager.setLookAndFeel(
						"com.sun.java.swing.plaf.motif.MotifLookAndFeel");
					menuChangeUI();
				}
				catch(UnsupportedLookAndFeelException e)
				{
					System.out.println("Motif Look and Feel not Supported");
				}
				catch(Exception e) { e.printStackTrace(); }
			}
		});
	
		// Add Metal Look and Feel Item as a Radio Button
		JRadioButtonMenuItem metal = (JRadioButtonMenuItem)
			optionsMenu.add(new JRadioButtonMenuItem("Metal Look and Feel"));
		metal.setSelected(UIManager.getLookAndFeel().getName().equals("Metal"));
		metal.setSelected(true);
		lookButtons.add(metal);
	
		// Add implementation for it
		metal.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent event)
			{
				try
				{
					UIManager.setLookAndFeel(
						"javax.swing.plaf.metal.MetalLookAndFeel");
					menuChangeUI();
				}
				catch(UnsupportedLookAndFeelException e)
				{
					System.out.println("Metal Look and Feel not Supported");
				}
				catch(Exception e) { e.printStackTrace(); }
			}
		});
		
		
		// Helpmenu
		menu = new JMenu("Help");
		menuBar.add(menu);
		
		menu.setMnemonic('H');
		
		// Add Menu Commands
		
		menu.add(menuItem = new JMenuItem("About"));
		JMenuItem aboutMenuItem = menuItem;
		
		menu.add(menuItem = new JMenuItem("Topics"));
		JMenuItem topicsMenuItem = menuItem;
		
		// Implement menu about action
		aboutMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				startAction("menuAbout");
			}
		});
	
		// Implement menu topics action
		topicsMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				startAction("menuTopics");
			}
		});
	
		
		return menuBar;
	
	}




	
	// Instance of a simple window listener to call System.exit() on
	// window closing event, for application shutdown
	protected final static class AppCloser extends WindowAdapter {
			/**
			 * Closing the main window ends the whole application.
			 */
			public void windowClosing( WindowEvent e ){ System.exit(0); }
	}


	// Constructor for the JViz main window
	public JViz()
	{
		super("JViz");
		
		// The window icon and the toolbar images are loaded from resources next to this class.
		URL url = this.getClass().getResource("jviz.gif");
		setIconImage(Toolkit.getDefaultToolkit().getImage(url));
	
		JPanel statusPanel = new JPanel();
		statusPanel.setLayout(new BorderLayout());
		
		progress = new JProgressBar();
		statusLabel = new JLabel();
		
		statusPanel.add(BorderLayout.CENTER, statusLabel);
		statusPanel.add(BorderLayout.EAST, progress);
		statusPanel.setBorder(new EtchedBorder());
		
		// The viewport is kept in a field so graphs can be swapped in and out of it.
		graphPort = graph.getViewport();	// Get graph view port
	
		// Define the Toolbar
		JToolBar toolbar = new JToolBar();
		toolbar.setFloatable(false);
		
		// Open Image
		URL openURL = this.getClass().getResource("open.gif");
		JButton openImage = new JButton(new ImageIcon(openURL, "Open"));
		openImage.setSize(25, 25);
		openImage.setToolTipText("Open New Data File");
		openImage.setMargin(new Insets(0, 0, 0, 0));
		
		// Implement open button action
		openImage.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
					startAction("menuOpen");
			}
		});
	
		// Print Image
		URL printURL = this.getClass().getResource("print.gif");
		JButton printImage = new JButton(new ImageIcon(printURL, "Print"));
		printImage.setSize(25, 25);
		printImage.setToolTipText("Print Current Graph");
		printImage.setMargin(new Insets(0, 0, 0, 0));
		
		// Implement print button action
		printImage.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
					startAction("menuPrint");
			}
		});
		
		// Parallel coord
		URL parallelURL = this.getClass().getResource("pcgraph.gif");
		JButton parallelImage = new JButton(new ImageIcon(parallelURL, "Parallel Coordinates Graph"));
		parallelImage.setSize(25, 25);
		parallelImage.setToolTipText("Parallel Coordinates Graph");
		parallelImage.setMargin(new Insets(0, 0, 0, 0));
		
		// Implement parallel coordinates button action
		parallelImage.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
					startAction("menuParallel");
			}
		});
	
		// Scatterplot
		URL scatterURL = this.getClass().getResource("spgraph.gif");
		JButton scatterImage = new JButton(new ImageIcon(scatterURL, "Scatter Plot Graph"));
		scatterImage.setSize(25, 25);
		scatterImage.setToolTipText("Scatter Plot Graph");
		scatterImage.setMargin(new Insets(0, 0, 0, 0));
		
		// Implement scatter plot button action
		scatterImage.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
					startAction("menuScatter");
			}
		});
	
		// Glyph
		URL glyphURL = this.getClass().getResource("ggraph.gif");
		JButton glyphImage = new JButton(new ImageIcon(glyphURL, "Glyph Graph"));
		glyphImage.setSize(25, 25);
		glyphImage.setToolTipText("Glyph Graph");
		glyphImage.setMargin(new Insets(0, 0, 0, 0));
		
		// Implement glyph button action
		glyphImage.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
					startAction("menuGlyph");
			}
		});
	
	
		// Add Toolbar components
		toolbar.add(Box.createHorizontalStrut(5));
		toolbar.add(openImage);
		toolbar.add(printImage);
		toolbar.add(Box.createHorizontalStrut(7));
		toolbar.add(glyphImage);
		toolbar.add(scatterImage);
		toolbar.add(parallelImage);
	
		// Create the pane to display color selector
		colorManager = new ColorManager(this);
	
		// Add the components to the content pane
		Container pane = getContentPane();
		pane.add(graph, BorderLayout.CENTER);	// Add the scroll pane to center of content pane 
		pane.add(toolbar, BorderLayout.NORTH);	// Add toolbar to top of content pane
		pane.add(statusPanel, BorderLayout.SOUTH);
		
		// Add window listener for window closing
		addWindowListener(new AppCloser());
	
		// Install the menu and show the window
		setJMenuBar(updateMenu());
		pack();
		// Set after pack, so the window opens at 640 by 480 rather than its packed size.
		setSize(640,480);
		show();
		
		requestFocus(); // Take focus for menu & graph events
	
	}


}
