package com.draledor.loaloa;

import java.util.Arrays;

/**
 * Cache of elements addressed by position. Elements are created on demand; when there are fewer
 * slots than positions, slots are shared and the element previously held in a slot may be recycled.
 * 
 * @param <E>
 *            The type of elements cached.
 */
public abstract class PositionalCache<E> {

	private E[] elements;
	/**
	 * positions[i] is the position held in slot i, or -1 if none; a null array means one slot per
	 * position.
	 */
	private int[] positions;

	private int blockSize;
	private int threshold;
	private int count;

	/** Slots grow in whole blocks of blockSize; counts up to threshold get one slot per position. */
	protected PositionalCache(final int blockSize, final int threshold) {
		this.blockSize = blockSize;
		this.threshold = threshold;
	}

	abstract protected E createElement();

	/**
	 * Makes room for the given capacity and sets the number of positions this cache serves. When the
	 * slot array grows, elements are moved to their new slots; slots without a position are recycled.
	 * 
	 * @param capacity
	 *            The number of slots needed.
	 * @param newCount
	 *            The number of positions this cache will provide.
	 */
	public final void ensureCapacity(final int capacity, final int newCount) {

		if (elements != null && capacity > elements.length) {

			// Rounds up to the next whole block; with blockSize 16 and capacity 20, this gives 16
			// * (1 + 1) = 32 slots.
			int slotCount = this.blockSize
				* (1 + (capacity / this.blockSize));

			if (positions != null) {
				if (elements == null || elements.length < positions.length) {
					throw new IllegalStateException("positions.length > elements.length");
				}

				E[] newArray = newArray(slotCount);
				int[] newPositions = new int[slotCount];

				Arrays.fill(newPositions, -1);

				for (int i = 0; i < positions.length; i++) {
					int newPos = positions[i];

					if (newPos != -1) {
						// Entries are rehashed by position modulo the new size; slots left without
						// a position have their elements recycled.
						int newIndex = newPos % slotCount;
						newArray[newIndex] = elements[i];
						newPositions[newIndex] = newPos;
					} else {
						final E element = elements[i];
						// The current item is invalid
						if (element != null) {
							recycleElement(element);
						}
					}
				}

				elements = newArray;
				positions = newPositions;

			} else if (elements != null) {
				E[] newArray = newArray(slotCount);

				System.arraycopy(elements, 0, newArray, 0, elements.length);
				elements = newArray;
			}
		}

		if (elements == null) {
			// One slot per position when the count fits in the larger of capacity and threshold;
			// otherwise slots are shared and positions are tracked.
			if (newCount <= Math.max(capacity, threshold)) {
				elements = newArray(Math.max(newCount, capacity));
				positions = null;

			} else {
				int slotCount = Math.max(capacity, this.blockSize);

				elements = newArray(slotCount);
				positions = new int[slotCount];
				Arrays.fill(positions, -1);
			}
		}

		this.count = newCount;
	}

	protected abstract void recycleElement(E element);

	abstract protected E[] newArray(int newSize);

	/**
	 * Creates the element for the given position if its slot is empty.
	 * 
	 * @return the element held for the position
	 */
	public final E get(final int index) {
		ensureCapacity(elements != null ? elements.length : blockSize, count);

		if (elements != null) {
			if (elements.length >= count) {
				if (elements[index] == null) {
					elements[index] = createElement();
				}
				return elements[index];

			} else {
				// Positions share slots by remainder; with 8 slots, position 19 maps to slot 3.
				int slot = index % elements.length;

				if (elements[slot] != null) {
					// An element held for another position is recycled and reused for this one.
					if (positions == null || positions[slot] != index) {
						recycleElement(elements[slot]);
					}
				} else {
					elements[slot] = createElement();
				}

				if (positions != null) {
					positions[slot] = index;
				}
				return elements[slot];
			}
		}

		return null;
	}
}
