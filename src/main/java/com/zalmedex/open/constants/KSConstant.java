/*
 * Loads a keystore once, at class initialization, and exposes its private key, public key and
 * account address as static fields. The path comes from IMIConfiguration.imi_ks_path or a default.
 * A path that points inside a jar is first copied to a temporary file, so that
 * KeyStoreUtils.loadKeyStore receives a plain file-system path. The password is
 * CommonConstants.imiKsPass, so CommonConstants is initialized before this class. Any error is
 * logged and swallowed, which leaves the key fields null.
 */
package com.zalmedex.open.constants;

import com.zalmedex.open.util.FileUtils;
import com.zalmedex.vport.common.keystore.utils.KeyStoreUtils;
import com.zalmedex.vport.common.keystore.vo.KeyData;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * keystore加载类
 */
public class KSConstant {

	private static final Logger LOGGER = LoggerFactory.getLogger(KSConstant.class);

	/**
	 * 构造函数
	 */
	private KSConstant() {
	}

	/**
	 * keystore密码
	 */
	public static final String PASSWORD = CommonConstants.imiKsPass;
	
	/**
	 * keystore中的私钥
	 */
	public static String privateKey;
	
	/**
	 * keystore中的公钥
	 */
	public static String publicKey;
	
	/**
	 * keystore中的账户地址
	 */
	public static String accountAddress;
	
	/**
	 * 静态变量加载
	 */
	static {
		
		File tempDir = null;
		File tempFile = null;
		
		try {
			String filePath = null;
			if(StringUtils.isNotBlank(IMIConfiguration.imi_ks_path)) {
				filePath = IMIConfiguration.imi_ks_path;
			} else {
				filePath = "imi/imi-ks";
			}
			// A resolved path containing "jar!" points to an entry inside a jar archive rather
			// than to a file on disk.
			filePath = FileUtils.readFileToRealPath(filePath);
			
			//在jar包内的路径则转化为临时文件
			if(filePath.contains("jar!")) {
				tempDir = Files.createTempDirectory(KSConstant.class.getSimpleName() + "-tempks").toFile(); 
				tempFile = new File(tempDir, "imi-ks-temp");
				convertTempFile(tempFile, filePath);
				LOGGER.info("===load the keystore from temp file: sourceFilePath=[{}], tempFilePath=[{}]",
						filePath, tempFile.getPath());
				filePath = tempFile.getPath();
			}
			
			// A null result and blank keys are turned into exceptions. These land in the catch
			// below, so the fields stay null.
			KeyData keyData = KeyStoreUtils.loadKeyStore(PASSWORD, filePath);
			
			if(null == keyData) {
				throw new FileNotFoundException("load the keystore fail from: [" + filePath + "]");
			}
			
			if(StringUtils.isBlank(keyData.getPrivateKey())) {
				throw new IllegalArgumentException("load the keystore fail: [privateKey is empty]");
			}
			
			if(StringUtils.isBlank(keyData.getPublicKey())) {
				throw new IllegalArgumentException("load the keystore fail: [publicKey is empty]");
			}
			
			// Only the two keys are checked for blank values; accountAddress is stored as
			// returned, even if empty or null.
			privateKey = keyData.getPrivateKey();
			publicKey = keyData.getPublicKey();
			accountAddress = keyData.getAccountAddress();
			
			LOGGER.info("===load the keystore successfully......");
		} catch (Exception e) {
			LOGGER.error("===load the keystore is error: [{}]", e.toString());
			e.printStackTrace();
		} finally {
			// The finally block runs whether or not loading succeeded, so the temporary copy never
			// outlives initialization. The directory is emptied first because File.delete fails on
			// a non-empty directory.
			if(null != tempFile) {
				tempFile.delete();
			}
			if(null != tempDir) {
				for(File file : tempDir.listFiles()) {
					file.delete();
				}
				tempDir.delete();
			}
		}
	}
	
	/**
	 * 读取到磁盘生成临时文件
	 * @param tempFile
	 * @param filePath
	 * @throws IOException
	 */
	private static void convertTempFile(File tempFile, String filePath) throws IOException {
		// Copies the source stream into tempFile. Errors while closing a stream are printed rather
		// than thrown, so a copy error is the one that reaches the caller. The output stream is
		// closed, and therefore flushed, before the input stream.
		InputStream in = null;
		DataOutputStream dos = null;
		try {
			in = FileUtils.readFileToStream(filePath);
			dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tempFile)));
			byte[] b = new byte[1024];
			int c = 0;
			// read returns -1 at end of stream, and only the c bytes actually read are written.
			// For example, 2500 bytes are copied as chunks of 1024, 1024 and 452.
			while ((c = in.read(b)) != -1) {
				dos.write(b, 0, c);
			}
			dos.flush();
		} catch(IOException e) {
			throw e;
		} finally {
			if(null != dos){
				try {
					dos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				dos = null;
			}
			if(null != in){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				in = null;
			}
		}
	}

}
