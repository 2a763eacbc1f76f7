package com.draledor.loaloa;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PositionalCacheTest {

	/** Logs the hook calls; elements are named e0, e1, ... in order of creation. */
	private static final class Cache extends PositionalCache<String> {
		final List<String> log = new ArrayList<String>();
		private int created;

		Cache(int blockSize, int threshold) {
			super(blockSize, threshold);
		}

		@Override
		protected String createElement() {
			String element = "e" + created++;
			log.add("create " + element);
			return element;
		}

		@Override
		protected void recycleElement(String element) {
			log.add("recycle " + element);
		}

		@Override
		protected String[] newArray(int newSize) {
			log.add("array " + newSize);
			return new String[newSize];
		}
	}

	@Test
	public void oneSlotPerPositionWhenTheCountFits() {
		// A count over the capacity but within the threshold still gets one slot per position.
		Cache cache = new Cache(4, 10);
		cache.ensureCapacity(2, 9);
		assertEquals("e0", cache.get(8));
		assertEquals("e0", cache.get(8));
		assertEquals("e1", cache.get(0));
		assertEquals("[array 9, create e0, create e1]", cache.log.toString());

		// get before ensureCapacity makes one block of slots.
		cache = new Cache(8, 0);
		cache.get(7);
		assertEquals("[array 8, create e0]", cache.log.toString());
	}

	@Test
	public void positionsShareSlotsByRemainderWhenTheCountDoesNotFit() {
		// At least one block of slots: 8, so positions 19, 3 and 11 share slot 3.
		Cache cache = new Cache(8, 0);
		cache.ensureCapacity(2, 20);
		assertEquals("e0", cache.get(19));
		cache.get(19);
		assertEquals("e0", cache.get(3));
		cache.get(11);
		assertEquals("e1", cache.get(4));
		assertEquals("[array 8, create e0, recycle e0, recycle e0, create e1]", cache.log.toString());
	}

	@Test
	public void growthRoundsUpToWholeBlocksAndMovesElementsToTheirSlots() {
		Cache cache = new Cache(16, 0);
		cache.ensureCapacity(8, 40);
		cache.get(17); // slot 1
		cache.get(3); // slot 3
		cache.ensureCapacity(16, 16);
		cache.get(5); // one slot per position now: slot 5 holds no position
		cache.ensureCapacity(20, 40); // 32 slots: 17 moves to slot 17, 3 stays, slot 5 is recycled
		cache.get(17);
		cache.get(3);
		cache.get(1);
		cache.get(49);
		cache.get(5);
		assertEquals("[array 16, create e0, create e1, create e2, array 32, recycle e2, create e3, recycle e0, create e4]",
				cache.log.toString());

		// One slot per position: elements are copied to the same slots.
		cache = new Cache(4, 0);
		cache.ensureCapacity(4, 4);
		cache.get(1);
		cache.ensureCapacity(6, 8);
		cache.get(1);
		cache.get(7);
		assertEquals("[array 4, create e0, array 8, create e1]", cache.log.toString());
	}
}
