package com.melvilia.miaokanvideo.utils.file_provider;

import androidx.core.content.FileProvider;

/**
 * 针对qq单独定制的provider
 */
public class QQFileProvider extends FileProvider {
}
