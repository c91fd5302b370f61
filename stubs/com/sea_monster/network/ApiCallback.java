// Stand-in for the RongCloud network library class com.sea_monster.network.ApiCallback (not served by any registry): only the members this app calls.
package com.sea_monster.network;

import com.sea_monster.exception.BaseException;

/**
 * The listener {@link b_2} under its plain name, whose methods take the request as an AbstractHttpRequest.
 */
public abstract class ApiCallback<T> implements b_2<T> {

	public abstract void onComplete(AbstractHttpRequest<T> request, T result);

	public abstract void onFailure(AbstractHttpRequest<T> request, BaseException e);

	@Override
	public final void onComplete(a_2<T> request, T result) {
		onComplete((AbstractHttpRequest<T>) request, result);
	}

	@Override
	public final void onFailure(a_2<T> request, BaseException e) {
		onFailure((AbstractHttpRequest<T>) request, e);
	}
}
