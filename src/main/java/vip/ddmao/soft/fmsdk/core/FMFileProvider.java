package vip.ddmao.soft.fmsdk.core;

import androidx.core.content.FileProvider;

/**
 * FM SDK 自己的 FileProvider（清单中单独声明，授权名见 FMPackage.getFileProviderAuthority），
 * 与应用里其他 FileProvider 互不冲突
 */
public class FMFileProvider extends FileProvider {
}
