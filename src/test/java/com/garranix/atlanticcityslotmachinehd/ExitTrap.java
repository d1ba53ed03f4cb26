package com.garranix.atlanticcityslotmachinehd;

import java.security.Permission;

/** Runs code that ends with System.exit, turning the exit into an exception the test sees. */
final class ExitTrap {

	static final class ExitCalled extends SecurityException {
	}

	/** Returns true when the code called System.exit. */
	static boolean exits(Runnable code) {
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new ExitCalled();
			}
		});
		try {
			code.run();
			return false;
		} catch (RuntimeException e) {
			for (Throwable t = e; t != null; t = t.getCause())
				if (t instanceof ExitCalled)
					return true;
			throw e;
		} finally {
			System.setSecurityManager(previous);
		}
	}
}
