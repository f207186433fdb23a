package com.melvilia.miaokanvideo.utils.file_provider;

import androidx.core.content.FileProvider;

/**
 * 广点通单独使用的fileProvider
 */
public class GDTFileProvider extends FileProvider {
}
