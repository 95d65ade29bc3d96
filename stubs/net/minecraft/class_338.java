// Stand-in for Minecraft's ChatHud (a mixin target).
package net.minecraft;

public class class_338 {
}
