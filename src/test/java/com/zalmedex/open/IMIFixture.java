package com.zalmedex.open;

import com.zalmedex.open.constants.KSConstant;
import com.zalmedex.open.example.IMIExample;
import com.zalmedex.open.stub.IMIServerStub;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The settings load once per JVM: every test that touches CommonConstants or KSConstant calls
 * start() first, which starts the IMI server stand-in, configures the SDK for it and loads the
 * settings, once.
 */
public final class IMIFixture {

	public static final IMIServerStub SERVER;

	public static final File DIR;

	static {
		try {
			SERVER = new IMIServerStub(0);
			DIR = Files.createTempDirectory("imi-test").toFile();
			IMIExample.configure(SERVER, DIR);
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
		// the first use loads the settings and the key store, here with the good ones
		if (null == KSConstant.privateKey) {
			throw new ExceptionInInitializerError("the IMI settings or key store did not load");
		}
	}

	private IMIFixture() {
	}

	public static void start() {
		// loading the class has done the work
	}
}
