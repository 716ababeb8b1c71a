/*
 * Defines the two callbacks that report an item fetch, and the container that carries the fetched
 * items to the listener.
 */
package com.obvizo.v2.data;

import com.obvizo.v2.models.GBItem;

import java.util.ArrayList;

public interface IDataManager {

	interface ItemsListener {
		void itemsRetrieved(ItemsContainer items);

		void itemsNotRetrieved();
	}

	class ItemsContainer {
		public ArrayList<GBItem> items = new ArrayList<>();
	}
}
