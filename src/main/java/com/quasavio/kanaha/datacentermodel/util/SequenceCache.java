package com.quasavio.kanaha.datacentermodel.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands out ids for the rows that are inserted in large numbers (compiled workflow instructions,
 * operands, variables, execution log entries) without a sequence round trip per row. Each value
 * drawn from a sequence reserves a block of BLOCK_SIZE ids (value * BLOCK_SIZE up to
 * value * BLOCK_SIZE + BLOCK_SIZE - 1), so ids stay unique between processes sharing the database
 * as long as the sequence is only used through this class. Ids not handed out before the process
 * ends are lost.
 */
public class SequenceCache {

	public static final int BLOCK_SIZE = 100;

	/**
	 * Sequence name to {next id, first id past the block}.
	 */
	private static final Map blocks = new HashMap();

	private SequenceCache() {
	}

	/**
	 * The next id for the named sequence. A new block is drawn on conn when the cached one is used
	 * up.
	 */
	public static synchronized long getNextId(Connection conn, String sequence) throws SQLException {
		long[] block = (long[]) blocks.get(sequence);
		if (block == null || block[0] >= block[1]) {
			long first = (long) DatabaseHelper.getNextId(conn, sequence) * BLOCK_SIZE;
			block = new long[] { first, first + BLOCK_SIZE };
			blocks.put(sequence, block);
		}
		return block[0]++;
	}
}
