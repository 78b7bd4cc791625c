/*
 * Client-side entry point whose initializer does nothing at startup.
 */
package dalmefen.net.client;

import net.fabricmc.api.ClientModInitializer;

public class NotEnoughTotemsClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
	}
}
