/*
 * While the mod and the move-chat option are enabled and the player is riding, the chat HUD's
 * render pass is drawn 79 units higher. A pose is pushed at the head of render and popped at its
 * return, and nothing is shifted while a class_408 screen is open.
 */
package mibetor.boathud_f1.mixin;

import mibetor.boathud_f1.Common;
import mibetor.boathud_f1.ConfigEnums;

import net.minecraft.class_332;
import net.minecraft.class_338;
import net.minecraft.class_408;
import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Move chat messages higher while riding, unless the chat screen is open

@Mixin(class_338.class)
public abstract class ChatHudMixin {

	@Inject(
		at = @At("HEAD"),
		method = "render"
	)

	private void render(class_332 graphics, int currentTick, int mouseX, int mouseY, boolean focused, CallbackInfo ci) {

        // This chain of conditions must stay identical to the one in renderReturn, so that each
        // push made here is matched by exactly one pop.
        if(Common.CONFIG.mod_enabled_2 == ConfigEnums.mod_enabled.Yes)
            if(Common.CONFIG.move_chat_higher_2 == ConfigEnums.move_chat_higher.Yes)
                if(Common.isRiding == true)
                    if (!(Common.client.field_1755 instanceof class_408)) {
                        class_4587 matrices = graphics.method_51448();
                        matrices.method_22903();
                        // GUI y grows downward, so a negative y translation raises everything the
                        // chat draws for the rest of this call.
                        matrices.method_46416(0f, -79f, 0f);
                    }

	}

	@Inject(
		at = @At("RETURN"),
		method = "render"
	)

	private void renderReturn(class_332 graphics, int currentTick, int mouseX, int mouseY, boolean focused, CallbackInfo ci) {

        if(Common.CONFIG.mod_enabled_2 == ConfigEnums.mod_enabled.Yes)
            if(Common.CONFIG.move_chat_higher_2 == ConfigEnums.move_chat_higher.Yes)
                if(Common.isRiding == true)
                    if (!(Common.client.field_1755 instanceof class_408)) {
                        class_4587 matrices = graphics.method_51448();
                        // Pops the pose pushed in render, so the translation does not leak into
                        // later HUD drawing.
                        matrices.method_22909();
                    }
	}
}
