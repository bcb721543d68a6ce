/*
 * Runs the platform's network configuration command, scans each line of its output for a
 * MAC-shaped token, and joins every match into one string with no separator. The OS name and a
 * retry flag live in static fields. On Windows, an empty result makes the method change both
 * fields and call itself once with the alternative command, so later calls keep using that
 * command.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MACAddress
{
    private static String os = System.getProperty("os.name");
    private static boolean repetindo = false;
    /**
     * The match must cover the whole line, and the greedy leading .* makes group 1 capture the
     * last token on the line that has six hex pairs joined by hyphens or colons.
     */
    private static Pattern macPattern = Pattern.compile(".*((:?[0-9a-f]{2}[-:]){5}[0-9a-f]{2}).*", Pattern.CASE_INSENSITIVE);
    
    static final String[] windows98Command = new String[] { "ipconfig", "/tudo" },
                        windowsCommand = new String[] { "ipconfig", "/all" },
            linuxCommand = new String[] { "/sbin/ifconfig", "-a" };
    
    public static final String getMacAddresses() throws IOException
    {
        final StringBuffer ret = new StringBuffer();
        String[] command;
        
        if (os.startsWith("Windows"))
        {
            if (repetindo)
                command = windows98Command;
            else
                command = windowsCommand;
        }
        else
			if (os.startsWith("Linux"))
        {
            command = linuxCommand;
        }
        else
        {
            // Any OS name not starting with Windows or Linux fails here, before any process is
            // started.
            throw new IOException("Sistema operacional desconhecido: " + os);
        }
        
        Process p = Runtime.getRuntime().exec(command);
        
        BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
        String s;
        
        try
        {
            // ler a saída linha por linha
            while ((s = in.readLine()) != null)
            {
                final Matcher m = macPattern.matcher(s);
                if (m.matches())
                {
                    ret.append(m.group(1));
                }
            } 
        }
        finally
        {
            in.close();
            // also closes the process's other streams
            p.destroy();
        }
        
        s = ret.toString();
        
        // sem MAC encontrado no Windows: tenta novamente com o comando alternativo
        if (s.equals("") && !repetindo && os.startsWith("Windows"))
        {
            // The new name still starts with Windows, so the recursive call takes the Windows
            // branch, and the flag makes it choose windows98Command and stops any further retry.
            os = "Windows 98";
            repetindo = true;
            s = MACAddress.getMacAddresses();
        }
        
        return s;
    }
}
