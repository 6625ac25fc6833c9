/*
 * Shows one button that swaps between a play and a stop icon on each press, and the icon shown is
 * itself the playing state that getPlaying reads and setPlaying forces. Both images come from
 * class resources and are waited on with a MediaTracker before the button is built.
 */
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;

class PlayStopButtonPanel extends Controller implements ActionListener {

  private Image play_btn, stop_btn;
  private ImageIcon playImg, stopImg;
  private MediaTracker t = new MediaTracker(this);
  private JButton btn;

  public static void main(String[] args){
    Frame f = new Frame("Play / Stop");
    PlayStopButtonPanel g = new PlayStopButtonPanel();
    f.add(g);
    f.setSize(65, 80);
    f.setVisible(true);
  }

  public PlayStopButtonPanel(){
    Toolkit tk = Toolkit.getDefaultToolkit();
    URL url1 = PlayStopButtonPanel.class.getResource("play_btn_clear.gif");
    URL url2 = PlayStopButtonPanel.class.getResource("stop_btn_clear.gif");
    play_btn = tk.getImage(url1);
    stop_btn = tk.getImage(url2);
    t.addImage(play_btn,0);
    t.addImage(stop_btn,1);
    // If the wait is interrupted, the constructor returns before the button is created or added.
    try { t.waitForAll(); }
    catch (InterruptedException e){ return; }
    playImg = new ImageIcon(play_btn);
    stopImg = new ImageIcon(stop_btn);
    btn = new JButton(playImg);
    btn.addActionListener(this);
    btn.setSize(new Dimension(25,25));
    btn.setToolTipText("Start or Stop music");
    add(btn);
  }

  public boolean getPlaying(){
    // This compares icon identity, so only the stopImg instance counts as playing.
    if (btn.getIcon() == stopImg){
      return true;
    }
    else{
      return false;
    }

  }
  public void setPlaying (boolean doit){
    if(doit){
      btn.setIcon(stopImg);
    }
    else{
      btn.setIcon(playImg);
    }
  }

  public void actionPerformed (ActionEvent e){
    if (btn.getIcon() == playImg){
      btn.setIcon(stopImg);
    }
    else{
      btn.setIcon(playImg);
    }
  }

  static Class playStopButtonPanelClass;
  static ClassLoader classLoader;

  static Class classForName(final String className) {
    try {
      try {
        // The class loader is cached on first use, and classes are loaded without being
        // initialized.
        return Class.forName(className, false,
          classLoader == null
          ? (classLoader = PlayStopButtonPanel.class.getClassLoader()) : classLoader);
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError().initCause(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // rethrows any throwable without having to declare it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast lets a checked throwable pass without a throws clause, so the method
    // never returns normally.
    throw (T) thrown;
  }
}
