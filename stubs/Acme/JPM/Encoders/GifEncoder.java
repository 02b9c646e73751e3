// Stand-in for the Acme GIF encoder: writes the image as GIF through javax.imageio.
package Acme.JPM.Encoders;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import javax.imageio.ImageIO;

/**
 * Encodes an image as a GIF file onto an output stream.
 */
public class GifEncoder extends ImageEncoder {

    private final Image image;
    private final OutputStream out;

    public GifEncoder(Image image, OutputStream out) {
        this.image = image;
        this.out = out;
    }

    /**
     * Draws the image into a BufferedImage and writes that as GIF to the stream.
     */
    public void encode() throws IOException {
        BufferedImage buffer = new BufferedImage(image.getWidth(null), image.getHeight(null),
                BufferedImage.TYPE_INT_RGB);
        Graphics g = buffer.getGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        ImageIO.write(buffer, "gif", out);
    }
}
