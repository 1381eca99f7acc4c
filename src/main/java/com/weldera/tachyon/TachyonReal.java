/*
 * Mod entry point: on initialization it loads the settings from tachyon-real.json in the loader's
 * config directory. It then logs the version and how many option names TachyonConfig reports.
 */
package com.weldera.tachyon;

import com.weldera.tachyon.config.TachyonConfig;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tachyon-Real - istemci FPS optimizasyonu.
 * Baslangicta ayar dosyasini yukler.
 */
public class TachyonReal implements ModInitializer {

    public static final String MOD_ID = "tachyon_real";
    public static final String VERSION = "V1";
    public static final Logger LOGGER = LoggerFactory.getLogger("Tachyon-Real");

    @Override
    public void onInitialize() {
        TachyonConfig.load(FabricLoader.getInstance().getConfigDir().resolve("tachyon-real.json"));
        LOGGER.info("Tachyon-Real {} yuklendi ({} ayar aktif)", VERSION, TachyonConfig.optionNames().size());
    }
}
