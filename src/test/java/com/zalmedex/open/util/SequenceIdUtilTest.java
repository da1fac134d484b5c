package com.zalmedex.open.util;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SequenceIdUtilTest {

	@Test
	public void idsStayDistinctAndIncreasingPastTheSequenceCap() {
		// 9999 ids a millisecond at most: twenty thousand cross the cap twice
		long previous = SequenceIdUtil.getSequenceId();
		for (int i = 0; i < 20000; i++) {
			long id = SequenceIdUtil.getSequenceId();
			assertTrue(previous + " then " + id, id > previous);
			previous = id;
		}
	}
}
