/*
 * Declares the app's own FileProvider subclass, which adds no behavior.
 */
package com.melvilia.miaokanvideo.utils;

import androidx.core.content.FileProvider;

public class PicFileProvider extends FileProvider {

}
