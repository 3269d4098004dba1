package com.lorretec;

import java.util.zip.ZipException;
import org.apache.commons.compress.archivers.zip.ZipShort;

/**
 * One zip extra field. The local-header and central-directory forms can differ, so each has its
 * own length, data and parse method.
 */
public interface ZipExtraField {

    ZipShort getHeaderId();

    /**
     * Length of the extra field in the local file data.
     */
    ZipShort getLocalFileDataLength();

    /**
     * Length of the extra field in the central directory.
     */
    ZipShort getCentralDirectoryLength();

    /**
     * The data to put into the local file data.
     */
    byte[] getLocalFileDataData();

    /**
     * The data to put into the central directory.
     */
    byte[] getCentralDirectoryData();

    /**
     * Populate data from this array as if it was in local file data.
     */
    void parseFromLocalFileData(byte[] data, int offset, int length) throws ZipException;

    /**
     * Populate data from this array as if it was in central directory data.
     */
    void parseFromCentralDirectoryData(byte[] data, int offset, int length) throws ZipException;
}
