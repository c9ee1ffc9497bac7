/*
 * Holds one static result that the export fills with a file name or error.
 */
package app.backup.image;

import cn.com.broadlink.base.BLBaseResult;

import java.io.ByteArrayOutputStream;

/**
 * 导出状态
 */
public class ExportStatusHolder implements StreamTarget<ByteArrayOutputStream> {

    public static BLBaseResult result = new BLBaseResult();
}
