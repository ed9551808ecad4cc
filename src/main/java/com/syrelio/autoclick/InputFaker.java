/*
 * Simulates one press of a key mapping by finding the key bound to it and queuing a click on that
 * key.
 */
package com.syrelio.autoclick;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;

final class InputFaker {
	private InputFaker() {
	}

	static void queueClick(KeyMapping binding) {
		InputConstants.Key boundKey = KeyMappingHelper.getBoundKeyOf(binding);
		// Unbound or unknown keys have nothing to click, so the call is silently skipped.
		if (boundKey == null || boundKey == InputConstants.UNKNOWN) {
			return;
		}
		KeyMapping.click(boundKey);
	}
}
