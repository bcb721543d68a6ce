/*
 * Tests the BuscaMac applet and MACAddress against this machine's interface addresses as read from
 * /sys/class/net. Tests force an operating system by writing MACAddress's private static fields
 * "os" and "repetindo" through reflection. restore() resets them after each test from os.name and
 * false, so later tests see the real system. started() calls init and then start before any hash
 * is read.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;

/** Runs under a display (xvfb-run): Applet's constructor needs one. */
public class BuscaMacTest
{
    /** The machine's addresses as /sys/class/net has them, the loopback's all-zero one left out. */
    private static List<String> addresses() throws IOException
    {
        List<String> list = new ArrayList<>();
        for (File dir : new File("/sys/class/net").listFiles())
        {
            String mac = Files.readString(new File(dir, "address").toPath()).trim();
            // Length 17 matches six two-digit pairs joined by five colons, such as
            // aa:bb:cc:dd:ee:ff; any other entry is skipped.
            if (mac.length() == 17 && !mac.equals("00:00:00:00:00:00"))
                list.add(mac);
        }
        return list;
    }

    private static void set(String field, Object value) throws Exception
    {
        // The fields are static, so set passes null where an instance would go.
        Field f = MACAddress.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    private static BuscaMac started()
    {
        BuscaMac applet = new BuscaMac();
        applet.init();
        applet.start();
        return applet;
    }

    @After
    public void restore() throws Exception
    {
        set("os", System.getProperty("os.name"));
        set("repetindo", false);
    }

    @Test
    public void startKeepsTheMd5OfEveryAddress() throws Exception
    {
        BuscaMac applet = started();
        String macs = MACAddress.getMacAddresses();
        for (String mac : addresses())
            assertTrue(mac + " in " + macs, macs.contains(mac));
        // The expected hash is the MD5 of the whole address string taken as ASCII; %032x pads it
        // to 32 lowercase hex digits even when the digest starts with zero bytes.
        byte[] md5 = MessageDigest.getInstance("MD5").digest(macs.getBytes("US-ASCII"));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), applet.getHashMacAddress());
    }

    @Test
    public void computeNeedsTheDigestAndKeepsLeadingZeros()
    {
        BuscaMac applet = new BuscaMac();
        // Before init and start, compute returns an empty string instead of a digest.
        assertEquals("", applet.compute(""));
        applet.init();
        applet.start();
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", applet.compute(""));
    }

    @Test
    public void unknownSystemIsReportedAndPainted() throws Exception
    {
        set("os", "Plan 9");
        // An unrecognised os name makes getMacAddresses throw, and the applet is then left with an
        // empty hash.
        IOException e = assertThrows(IOException.class, MACAddress::getMacAddresses);
        assertEquals("Sistema operacional desconhecido: Plan 9", e.getMessage());

        BuscaMac applet = started();
        assertEquals("", applet.getHashMacAddress());
        BufferedImage image = new BufferedImage(400, 20, BufferedImage.TYPE_INT_RGB);
        applet.paint(image.createGraphics());
        boolean drawn = false;
        // A new TYPE_INT_RGB image is all opaque black, so any other pixel shows that text was
        // painted; the outer loop stops at the first one found.
        for (int x = 0; x < 400 && !drawn; x++)
            for (int y = 0; y < 20; y++)
                drawn |= image.getRGB(x, y) != 0xFF000000;
        assertTrue("error text painted", drawn);
    }

    @Test
    public void windowsReadsIpconfigPhysicalAddresses() throws Exception
    {
        set("os", "Windows 10");
        String macs = MACAddress.getMacAddresses();
        for (String mac : addresses())
            assertTrue(mac + " in " + macs, macs.contains(mac.toUpperCase().replace(':', '-')));
    }
}
