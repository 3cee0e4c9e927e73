package com.obledor.mall;

/**
 * Names shared by the app's storage and chat code.
 */
public class StorageConfig {

    /**
     * The app's folder name, the same one StorageUtil.APP_DIR uses.
     */
    public static String appDirName = "Brightfold";
}
