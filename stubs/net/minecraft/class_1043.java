// Stand-in for Minecraft's NativeImageBackedTexture: keeps its image; there is no GPU to upload to.
package net.minecraft;

public class class_1043 {
    private final class_1011 image;

    public class_1043(class_1011 image) {
        this.image = image;
    }

    /** getImage */
    public class_1011 method_4525() {
        return image;
    }

    /** upload: nothing to do without a GPU; the image itself is what a frame shows. */
    public void method_4524() {
    }
}
