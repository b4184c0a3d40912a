// Stand-in for ImageSelector (com.yancy.imageselector), not served: only loader, filePath and requestCode take effect.
package com.yancy.imageselector;

public class ImageConfig {
    final ImageLoader loader;
    String filePath = "";
    int requestCode;

    ImageConfig(ImageLoader loader) {
        this.loader = loader;
    }

    public static class Builder {
        private final ImageConfig config;

        public Builder(ImageLoader loader) {
            config = new ImageConfig(loader);
        }

        /**
         * These style and mode setters ignore their arguments in this stub, unlike ImageSelector,
         * where they configure the picker.
         */
        public Builder steepToolBarColor(int color) {
            return this;
        }

        public Builder titleBgColor(int color) {
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            return this;
        }

        public Builder titleTextColor(int color) {
            return this;
        }

        public Builder singleSelect() {
            return this;
        }

        public Builder crop() {
            return this;
        }

        public Builder filePath(String path) {
            config.filePath = path;
            return this;
        }

        public Builder showCamera() {
            return this;
        }

        public Builder requestCode(int code) {
            config.requestCode = code;
            return this;
        }

        public ImageConfig build() {
            return config;
        }
    }
}
