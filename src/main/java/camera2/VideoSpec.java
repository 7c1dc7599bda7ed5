/*
 * An immutable video format of width, height and frame rate with value equality. Construction
 * rejects negative dimensions. hashCode and toString hand part of their work to
 * LoaderHolder.combineHash and BottomSheetItemAdapter.appendAndBuild.
 */
package camera2;

import loader.LoaderHolder;

import bottomsheet.BottomSheetItemAdapter;

public final class VideoSpec {
	
	public final int width;
	public final int height;
	public final int fps;
	
	public VideoSpec(final int width, final int height, final int fps) {
		this.width = width;
		this.height = height;
		this.fps = fps;
		// Fields are assigned before this check. Zero passes it, only a negative width or height
		// throws, and fps is never checked.
		if (width < 0 || height < 0) {
			throw new IllegalStateException("Width and height must be positive".toString());
		}
	}
	
	@Override
	public boolean equals(final Object o) {
		// Two specs are equal when they are the same object or when all three ints match, so 1920,
		// 1080, 30 equals another 1920, 1080, 30 but not 1920, 1080, 60.
		if (this != o) {
            if (o instanceof VideoSpec) {
                final VideoSpec videoSpec = (VideoSpec)o;
                if (this.width == videoSpec.width && this.height == videoSpec.height && this.fps == videoSpec.fps) {
                    return true;
                }
            }
			return false;
		}
		return true;
	}
	
	@Override
	public int hashCode() {
		// Built only from width, height and fps, the same fields that equals compares.
		return Integer.hashCode(this.fps) + LoaderHolder.combineHash(this.height, Integer.hashCode(this.width) * 31, 31);
	}
	
	@Override
	public String toString() {
		// For 1920, 1080, 30, the builder holds "1920 x 1080 @ " before fps and " FPS" are passed
		// to appendAndBuild.
		return BottomSheetItemAdapter.appendAndBuild(new StringBuilder().append(this.width).append(" x ").append(this.height).append(" @ "), this.fps, " FPS");
	}
}
