import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Plays the browser's part for BuscaMac: shows the applet in a window, runs its life cycle and
 * prints getHashMacAddress() as the page's script would read it.
 */
public class Navegador
{
    public static void main(String[] args)
    {
        final BuscaMac applet = new BuscaMac();
        final Frame frame = new Frame("BuscaMac");
        frame.add(applet);
        frame.setSize(400, 100);
        // The hash exists only once init and start have run, so both come before it is printed.
        applet.init();
        applet.start();
        frame.setVisible(true);
        System.out.println(applet.getHashMacAddress());
        // Closing calls stop, then destroy, in a browser's order, before the window goes.
        frame.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                applet.stop();
                applet.destroy();
                frame.dispose();
            }
        });
    }
}
