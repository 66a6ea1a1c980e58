// Stand-in for Minecraft 1.21.1 (not served here): only what the mod and host.GameHost call.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

/** Native image, decoded from PNG bytes. */
public class class_1011 implements AutoCloseable {
    private BufferedImage image;

    private class_1011(BufferedImage image) { this.image = image; }

    public static class_1011 method_49277(byte[] bytes) throws IOException {
        ImageReader reader = ImageIO.getImageReadersByFormatName("png").next();
        reader.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(bytes)));
        try {
            return new class_1011(reader.read(0));
        } finally {
            reader.dispose();
        }
    }

    public int method_4307() { return image.getWidth(); }

    public int method_4323() { return image.getHeight(); }

    @Override
    public void close() { image = null; }
}
