package com.fenreren.sp;

import java.nio.ByteBuffer;
import java.util.Hashtable;

/**
 * A shielded-plug database: blocks of a fixed length, each known by its id, that tasks share.
 * The databases of this program are kept by id; a remote client refers to one by that id.
 */
public class ShieldedPlug {

	private static final Hashtable<Integer, ShieldedPlug> databases = new Hashtable<>();

	private final int id;
	private final Hashtable<Integer, Block> blocks = new Hashtable<>();

	private ShieldedPlug(int id) {
		this.id = id;
	}

	/**
	 * Returns the database with the given id, created empty when there is none.
	 */
	public static ShieldedPlug createDatabase(int id) {
		synchronized (databases) {
			ShieldedPlug sp = databases.get(id);
			if (sp == null) {
				sp = new ShieldedPlug(id);
				databases.put(id, sp);
			}
			return sp;
		}
	}

	/**
	 * Forgets every database.
	 */
	public static void deleteDatabases() {
		databases.clear();
	}

	/**
	 * @throws IllegalArgumentException if no database has this id.
	 */
	public static ShieldedPlug getDatabase(int id) {
		ShieldedPlug sp = databases.get(id);
		if (sp == null) {
			throw new IllegalArgumentException("unknown database " + id);
		}
		return sp;
	}

	public int getId() {
		return id;
	}

	/**
	 * Creates the block with the given id, length in bytes and maximum number of tasks.
	 *
	 * @throws IllegalArgumentException if the block already exists or a size is negative.
	 */
	public synchronized void create(int blockId, int length, int maxTasks) {
		if (blocks.containsKey(blockId) || length < 0 || maxTasks < 0) {
			throw new IllegalArgumentException("cannot create block " + blockId + " of database " + id);
		}
		blocks.put(blockId, new Block(length, maxTasks));
	}

	public synchronized void delete(int blockId) {
		block(blockId);
		blocks.remove(blockId);
	}

	/**
	 * Returns the length of the block in bytes. The length is fixed when the block is created,
	 * so an empty block has one too.
	 */
	public int getLength(int blockId) throws EmptyBlockException {
		return block(blockId).length;
	}

	public int getMaxTasks(int blockId) {
		return block(blockId).maxTasks;
	}

	/**
	 * Returns the number of blocks.
	 */
	public int getSize() {
		return blocks.size();
	}

	public boolean isDataAvailable(int blockId) {
		return block(blockId).data != null;
	}

	/**
	 * The databases here can always get and lose blocks.
	 */
	public boolean isImmutable() {
		return false;
	}

	/**
	 * Tells whether data written to the block waits for its readers. Nothing here writes a
	 * block, so none is pending.
	 */
	public boolean isPending(int blockId) {
		block(blockId);
		return false;
	}

	/**
	 * Copies the block's data into <code>data</code> from <code>destOffset</code>, as much as
	 * fits.
	 */
	public void read(int blockId, byte[] data, int destOffset) throws EmptyBlockException {
		byte[] blockData = data(blockId);
		System.arraycopy(blockData, 0, data, destOffset, Math.min(blockData.length, data.length - destOffset));
	}

	public int readInt(int blockId) throws EmptyBlockException {
		return ByteBuffer.wrap(data(blockId)).getInt();
	}

	public long readLong(int blockId) throws EmptyBlockException {
		return ByteBuffer.wrap(data(blockId)).getLong();
	}

	private byte[] data(int blockId) throws EmptyBlockException {
		byte[] data = block(blockId).data;
		if (data == null) {
			throw new EmptyBlockException("block " + blockId + " of database " + id + " is empty");
		}
		return data;
	}

	private Block block(int blockId) {
		Block block = blocks.get(blockId);
		if (block == null) {
			throw new IllegalArgumentException("unknown block " + blockId + " in database " + id);
		}
		return block;
	}

	private static class Block {
		final int length;
		final int maxTasks;
		/** The block's data; null while the block is empty (no request writes a block). */
		byte[] data;

		Block(int length, int maxTasks) {
			this.length = length;
			this.maxTasks = maxTasks;
		}
	}
}
