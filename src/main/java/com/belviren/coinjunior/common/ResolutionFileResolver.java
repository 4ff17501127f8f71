/*
 * Maps an asset file name to a copy inside a resolution folder, delegating every actual lookup to
 * the wrapped FileHandleResolver. It tries the chosen folder first, then the fixed 640960 folder,
 * and finally the bare name. The static choose method picks the Resolution to pass to the
 * constructor by comparing the screen size with each candidate's portrait dimensions.
 */
package com.belviren.coinjunior.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution;
import com.badlogic.gdx.files.FileHandle;

/** Resolves textures based on the current display resolution.
 * @see Resolution
 * @see FileHandleResolver */
public class ResolutionFileResolver implements FileHandleResolver {

	protected final FileHandleResolver baseResolver;
	protected final Resolution resolution;

	public ResolutionFileResolver (FileHandleResolver baseResolver, Resolution resolution) {
		this.baseResolver = baseResolver;
		this.resolution = resolution;
	}

	@Override
	public FileHandle resolve (String fileName) {
		// The handle is built only to split the name into parent path and file name; the base
		// resolver receives plain strings.
		FileHandle originalHandle = new FileHandle(fileName);
		FileHandle resolvedHandle = baseResolver.resolve(resolve(originalHandle, resolution.folder));

		if (!resolvedHandle.exists()) {
			resolvedHandle = baseResolver.resolve(resolveDefault(originalHandle));
		}
		
		// Names under data/graphics discard any result from above and get the folder inserted
		// right after data/graphics, so data/graphics/ui/a.png becomes
		// data/graphics/640960/ui/a.png rather than data/graphics/ui/640960/a.png. String.replace
		// changes every occurrence.
		if (fileName.startsWith("data/graphics")){
			String fileStringPath 	= fileName.replace("data/graphics", "data/graphics/" + resolution.folder);
			resolvedHandle 			= baseResolver.resolve(fileStringPath);
		}

		// Whatever candidate was last picked, a missing file falls back to the unmodified name.
		return !resolvedHandle.exists() ? baseResolver.resolve(fileName) : resolvedHandle;
	}

	protected String resolveDefault (FileHandle originalHandle) {
		return originalHandle.parent()  + "/640960/" + originalHandle.name();		
	}

	protected String resolve (FileHandle originalHandle, String suffix) {
		return originalHandle.parent()  + "/" + suffix + "/" + originalHandle.name();
	}

	/** Choose a resolution based on match score of the screen size. */
	static public Resolution choose (Resolution... descriptors) {
		if (descriptors == null) {
			throw new IllegalArgumentException("descriptors cannot be null.");
		}
		int screenWidth = Gdx.graphics.getWidth(), screenHeight = Gdx.graphics.getHeight();
		// An empty array fails here with ArrayIndexOutOfBoundsException.
		Resolution best = descriptors[0];		

		int least, score;
		if (screenWidth < screenHeight) {
			least = Integer.MAX_VALUE;
			for (Resolution r : descriptors) {
				int x = screenWidth - r.portraitWidth, y = screenHeight - r.portraitHeight;
				// The strict comparison keeps the earliest of several equally scored descriptors.
				if ((score = x*x + y*y) < least) {
					least = score;
					best = r;
				}
			}
		} else {
			least = Integer.MAX_VALUE;
			for (Resolution r : descriptors) {
				// Landscape screens are compared rotated. For an 800x480 screen, 640x960 gives
				// x=-160, y=-160, score 51200, while 320x480 gives x=160, y=320, score 128000, so
				// 640x960 wins.
				int x = screenHeight - r.portraitWidth, y = screenWidth - r.portraitHeight;
				if ((score = x*x + y*y) < least) {
					least = score;
					best = r;
				}
			}
		}

		return best;
	}
}
