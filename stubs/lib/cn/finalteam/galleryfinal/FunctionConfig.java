// Stands in for GalleryFinal's FunctionConfig (not served by any registry): the picker's options.
package cn.finalteam.galleryfinal;

public class FunctionConfig {
    private final boolean camera;

    private FunctionConfig(Builder builder) {
        camera = builder.camera;
    }

    public boolean isCamera() {
        return camera;
    }

    public static class Builder {
        private boolean camera;

        public Builder setEnableCamera(boolean enable) {
            camera = enable;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
