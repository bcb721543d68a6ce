import java.applet.Applet;
import java.awt.Graphics;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Applet that reads the machine's MAC addresses on start and keeps their MD5 hex digest; errors
 * are shown as text in paint.
 */
public class BuscaMac extends Applet
{
    private StringBuffer buffer;
    private String macAddress;
    private String hashMacAddress;
    private MessageDigest md;
    
    public void init()
    {
        buffer = new StringBuffer();
    }
    
    public void start()
    {
    
        try
        {
            macAddress = MACAddress.getMacAddresses();
        }
        catch (IOException ioe)
        {
            buffer.append(ioe.toString()).append('\n');
            repaint();
        }
        
        try
        {
        
            // If the IOException above left macAddress null, this throws NullPointerException,
            // caught below, and md stays null.
            if(!macAddress.equals(""))
            {
                md = MessageDigest.getInstance("MD5");
            }
             
        }
        catch(NullPointerException npe)
        {
            buffer.append(npe.toString());
        }
        catch(NoSuchAlgorithmException nsae)
        {
            buffer.append(nsae.toString());
        }
        finally
        {
            repaint();           
        }
        // A null address is hashed as an empty string; with md null the result is an empty string
        // too.
        hashMacAddress = compute(macAddress == null ? "" : macAddress);
    }
    
    /**
     * Returns the MD5 of mac as lowercase hex, 32 chars, or an empty string when md was never
     * created.
     */
    public String compute(String mac)
    {
        //converte a string do MAC em um array de chars
        char[] chars = mac.toCharArray();
        //cria um array de bytes com o mesmo tamanho do array de chars
        byte[] input = new byte[chars.length];
        // The cast keeps only the low 8 bits of each char, which suffices for the ASCII hex digits
        // and separators of a MAC.
        for (int i = 0; i < chars.length; i++)
            //faz casting dos elementos do array de chars para popular o array de bytes
            input[i] = (byte)chars[i];
        //StringBuffer para se construir a String de Hash
        StringBuffer sb = new StringBuffer();
        try
        {
            //computa o Hash...
            byte[] digest = md.digest(input);
            //...e popula a String de Hash
            for (int i = 0; i < digest.length; i++)
            {
                // Masking turns a signed byte into 0..255, so -1 becomes 255 and prints as "ff",
                // not "ffffffff".
                int b = digest[i] & 0xFF;
                //se o byte for menor que 0x10, preenchemos com um zero
                if (b < 0x10) sb.append('0');
                sb.append(Integer.toHexString(b));
            }
        }
        catch(NullPointerException npe){} //sem MessageDigest, retorna vazio
        //retorna o valor calculado
        return sb.toString();
    }
    
    public void stop()
    {
        repaint();
    }
    
    public void destroy()
    {
         
    }
    
    public void paint(Graphics g)
    {
        g.drawString(buffer.toString(), 10, 10);
    }
    
    public String getHashMacAddress()
    {
        return hashMacAddress;
    }
}
