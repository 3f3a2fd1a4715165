package net.minecraft.server.v1_8_R3;

/**
 * Stand-in for the 1.8.8 plain text chat component.
 */
public class ChatComponentText implements IChatBaseComponent {

	private final String text;

	public ChatComponentText(String text) {
		this.text = text;
	}

	@Override
	public String getText() {
		return text;
	}
}
