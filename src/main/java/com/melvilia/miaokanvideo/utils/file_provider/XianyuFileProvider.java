package com.melvilia.miaokanvideo.utils.file_provider;

import androidx.core.content.FileProvider;

/**
 * 单独定制的provider
 */
public class XianyuFileProvider extends FileProvider {
}
