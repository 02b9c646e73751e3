// Stand-in for the Acme GIF encoder: the encoder type that JViz declares.
package Acme.JPM.Encoders;

import java.io.IOException;

/**
 * An encoder that writes one image to the stream it was given.
 */
public abstract class ImageEncoder {

    /**
     * Writes the image to the stream.
     */
    public abstract void encode() throws IOException;
}
