/*
 * Opens a named asset as an InputStream by prefixing the configured base path and using the
 * configured open mode.
 */
package com.app.gfx.tile.render;

import com.torvetec.lib.TorvetecConfig;
import com.torvetec.lib.resource.Utils;

import java.io.InputStream;

public final class AssetOpener {
    public static InputStream open(String filename) {
        return Utils.openStream(TorvetecConfig.CONF_SDCARD + filename,
                TorvetecConfig.CONF_NORMAL_OPEN_FILE_MODE);
    }
}
