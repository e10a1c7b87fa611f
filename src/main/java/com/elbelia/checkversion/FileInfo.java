package com.elbelia.checkversion;

import java.io.Serializable;

/**
 * A file to download: its address, the name it is saved under in DownService.DOWNLOAD_PATH, and
 * its length in bytes once DownService has asked the server.
 */
public class FileInfo implements Serializable {
	private String url;
	private String filename;
	private int length;

	public FileInfo(String url, String filename) {
		this.url = url;
		this.filename = filename;
	}

	public String getUrl() {
		return url;
	}

	public String getFilename() {
		return filename;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}
}
