/*
 * Builds the main window, with the GL canvas in a center panel and a one-row bar below holding a
 * framerate label, a text field, the speed slider, the full-screen toggle and the Load, Light,
 * Reload and Exit buttons. Each component is created lazily by its getter and kept in a field, so
 * getJPanel builds the whole tree once. Handlers reach the rest of the program through
 * Communicator and Utility. The toggle, Reload and Load all go through Communicator.setFullScreen,
 * which disposes this frame and builds a replacement.
 */
package mains;

import graphic.Utility;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLJPanel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

	public class WindowFrame extends JFrame
	{
		static final long serialVersionUID = 0;
		
		/**
		 * initialize has to run first: it creates jPanelContainsJogl and shows the frame, and only
		 * then is the canvas sized to that panel and added. The GLJPanel constructor does the
		 * same.
		 */
		public WindowFrame( GLCanvas canvas, boolean fs)
		{
			super();
			initialize( fs);
			
			canvas.setSize( jPanelContainsJogl.getSize());
			jPanelContainsJogl.add( canvas);
		}

		public WindowFrame( GLJPanel canvas, boolean fs)
		{
			super();
			initialize( fs);
			
			canvas.setSize( jPanelContainsJogl.getSize());
			jPanelContainsJogl.add( canvas);
		}
		
		/**
		 * This method initializes this
		 */
		private void initialize( boolean fs)
		{
			this.setTitle( "GL_Sourcerer");
			this.setContentPane( getJPanel());
			
		    // setf runs before setVisible, as its setUndecorated call requires. The toggle text
		    // names the mode a click switches to: "Window" while full screen, "Fullscreen" while
		    // windowed.
		    if( fs)
		    {
	            Communicator.setf( fs, this); // switch to full screen
	            
				jToggleButtonFullScreen.setSelected( true);
				jToggleButtonFullScreen.setText( "Window");
		    }
		    else
		    {
	            Communicator.setf( fs, this); // switch to window	            
	            
				jToggleButtonFullScreen.setSelected( false);
				jToggleButtonFullScreen.setText( "Fullscreen");
			}
			
			this.setVisible( true);
			
			// Closing the window exits at once, without the initOutput call the Exit button makes.
			this.addWindowListener( new WindowAdapter()
				{
					@Override
					public void windowClosing( WindowEvent e)
					{
						System.exit( 0);
					}
				}
			);
		}

		/******************************** in Frame ********************************/
		
		private JPanel jPanel = null;
		
		private JPanel getJPanel()
		{
			// Built on the first call only: the canvas area goes in the center and the button bar
			// at the bottom.
			if( jPanel == null)
			{
				jPanel = new JPanel();
				jPanel.setLayout( new BorderLayout());
				
				jPanel.add( getJPanelContainsJogl(), BorderLayout.CENTER);
				jPanel.add( getJPanelContainsButtons(), BorderLayout.SOUTH);
			}
			
			return jPanel;
		}

		/******************************** center in jPanel ********************************/
		
		public JPanel jPanelContainsJogl = null;  // jogl in
		
		private JPanel getJPanelContainsJogl()
		{
			if( jPanelContainsJogl == null)
			{
				jPanelContainsJogl = new JPanel();
				jPanelContainsJogl.setLayout( new FlowLayout());
			}
			
			return jPanelContainsJogl;
		}

		/******************************** bottom in JPanel ********************************/

		// alle Taster
		private JPanel jPanelContainsButtons = null;
		private JLabel jLabelButtons = null;
		private JButton jButtonExit = null;
		
		private JPanel getJPanelContainsButtons()
		{
			if( jPanelContainsButtons == null)
			{
				// One row with 3 pixel gaps. GridLayout gives all eight components equal width, in
				// the order they are added.
				GridLayout gridLayout = new GridLayout();
				gridLayout.setRows( 1);
				gridLayout.setVgap( 3);				// va und hg setzen
				gridLayout.setHgap( 3);
				jLabelButtons = new JLabel();
				jLabelButtons.setHorizontalTextPosition( SwingConstants.RIGHT);
				jLabelButtons.setText( "Framerate");
				jLabelButtons.setHorizontalAlignment( SwingConstants.RIGHT);

				jPanelContainsButtons = new JPanel();
				jPanelContainsButtons.setLayout( gridLayout);
				
				jPanelContainsButtons.add( jLabelButtons, null);

				jPanelContainsButtons.add( getJTextFieldSpeed(), null);
				jPanelContainsButtons.add( getJSliderSpeed(), null);
				jPanelContainsButtons.add( getJToggleButtonFullScreen(), null);
				jPanelContainsButtons.add( getJButtonLoad(), null);
				jPanelContainsButtons.add( getJButtonLight(), null);
				
				jPanelContainsButtons.add( getJButtonReload(), null);
				jPanelContainsButtons.add( getJButtonExit(), null);
			}
			
			return jPanelContainsButtons;
		}
		
		boolean isStart = true;

		private JButton getJButtonExit()
		{
			if( jButtonExit == null)
			{
				jButtonExit = new JButton();
				jButtonExit.setText( "Exit");
				jButtonExit.addActionListener( new ActionListener()
					{
						@Override
						public void actionPerformed( ActionEvent e)
						{
							// initOutput saves the current input path in the init file, for the next start.
							Utility.initOutput();
							System.exit( 0);
						}					
					}
				);
			}
			
			return jButtonExit;
		}

		private JSlider jSliderSpeed = null;

		private JToggleButton jToggleButtonFullScreen = null;
		
		private JButton jButtonLight = null;

		public JTextField jTextFieldSpeed = null;

		private JButton jButtonReload = null;

		private JButton jButtonLoad = null;
		
		/**
		 * This method initializes jSlider	
		 * 	
		 * @return javax.swing.JSlider	
		 */
		private JSlider getJSliderSpeed()
		{
			if( jSliderSpeed == null)
			{
				// The slider keeps JSlider's default range of 0 to 100 and starts at 0. Every
				// change is pushed to Communicator.setSpeed.
				jSliderSpeed = new JSlider();
				jSliderSpeed.setValue(0);
				jSliderSpeed.addChangeListener( new ChangeListener()
					{
						@Override
						public void stateChanged( ChangeEvent e)
						{
							Communicator.setSpeed( jSliderSpeed.getValue());
						}
					}
				);
			}
			return jSliderSpeed;
		}

		private JToggleButton getJToggleButtonFullScreen()
		{
			if( jToggleButtonFullScreen == null)
			{
				jToggleButtonFullScreen = new JToggleButton();
				jToggleButtonFullScreen.setText( "Fullscreen");
				jToggleButtonFullScreen.setFont( new Font( "Lucida Grande", Font.PLAIN, 13));
				jToggleButtonFullScreen.setSelected( false);
				// The toggle has already flipped when this runs, so isSelected is the requested
				// mode. The replacement frame's initialize then sets the toggle text.
				jToggleButtonFullScreen.addActionListener( new ActionListener()
					{
						@Override
						public void actionPerformed( ActionEvent e)
						{
							Communicator.setFullScreen( jToggleButtonFullScreen.isSelected());
						}					
					}
				);
			}

			return jToggleButtonFullScreen;
		}
		
		/**
		 * This method initializes jButtonLight	
		 * 	
		 * @return javax.swing.JButton	
		 */
		private JButton getJButtonLight()
		{
			if( jButtonLight == null)
			{
				jButtonLight = new JButton();
				jButtonLight.setText( "Light");
				jButtonLight.addActionListener( new ActionListener()
					{
						@Override
						public void actionPerformed( ActionEvent e)
						{
							// After switching, the text shows the other mode: "Coordinates" while
							// lighting is on, "Light" while it is off.
							Utility.switchLighting();
							
							if( Utility.isLighting())
							{
								jButtonLight.setText( "Coordinates");
							}
							else
							{
								jButtonLight.setText( "Light");
							}
						}
					}
				);
			}
			return jButtonLight;
		}
		
		/**
		 * This method initializes jTextField	
		 * 	
		 * @return javax.swing.JTextField	
		 */
		private JTextField getJTextFieldSpeed()
		{
			if( jTextFieldSpeed == null)
			{
				jTextFieldSpeed = new JTextField();
			}
			
			return jTextFieldSpeed;
		}

		/**
		 * This method initializes jButtonReload	
		 * 	
		 * @return javax.swing.JButton	
		 */
		private JButton getJButtonReload()
		{
			if( jButtonReload == null)
			{
				jButtonReload = new JButton();
				jButtonReload.setText( "Reload");
				jButtonReload.addActionListener( new ActionListener()
					{
						@Override
						public void actionPerformed( ActionEvent e)
						{
							// Switches to windowed mode and, through setFullScreen, disposes this
							// frame and clears textures, shaders, lights and other cached state.
							Communicator.setFullScreen( false);
						}
					}
				);
			}
			
			return jButtonReload;
		}

		/**
		 * This method initializes jButtonLoad	
		 * 	
		 * @return javax.swing.JButton	
		 */
		private JButton getJButtonLoad()
		{
			if( jButtonLoad == null)
			{
				jButtonLoad = new JButton();
				jButtonLoad.setText( "Load");
				jButtonLoad.addActionListener( new ActionListener()
					{
						@Override
						public void actionPerformed( ActionEvent e)
						{
							// browse runs first, then the same windowed rebuild and reset as
							// Reload.
							Utility.browse();
							Communicator.setFullScreen( false);
						}
					}
				);
			}
			
			return jButtonLoad;
		}
	}
