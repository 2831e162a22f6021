/*
 * Part of the stand-in for the app's shop server (see ShopServer), which can't be had.
 */
package shopstub;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * The stand-in's pictures: plain placeholders for the names in the data file, and the captcha
 * image with its code drawn in.
 */
class Pics {

	static {
		System.setProperty("java.awt.headless", "true");
	}

	// a grey tile with a coloured band and the picture's name
	static byte[] placeholder(String name) throws IOException {
		BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(0xEEEEEE));
		g.fillRect(0, 0, 160, 160);
		g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
		g.fillRect(0, 60, 160, 40);
		g.setColor(Color.DARK_GRAY);
		g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 14));
		g.drawString(name, 8, 85);
		g.dispose();
		return png(img);
	}

	static byte[] captcha(String code) throws IOException {
		Random r = new Random();
		BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 100, 40);
		for (int i = 0; i < 6; i++) {
			g.setColor(new Color(r.nextInt(0xffffff)));
			g.drawLine(r.nextInt(100), r.nextInt(40), r.nextInt(100), r.nextInt(40));
		}
		g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
		for (int i = 0; i < code.length(); i++) {
			g.setColor(new Color(r.nextInt(0x80), r.nextInt(0x80), r.nextInt(0x80)));
			g.drawString(code.substring(i, i + 1), 10 + i * 22, 30 - r.nextInt(6));
		}
		g.dispose();
		return png(img);
	}

	private static byte[] png(BufferedImage img) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
