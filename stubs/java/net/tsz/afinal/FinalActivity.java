// Stand-in for the afinal library (net.tsz.afinal), written from the app's calls: injects @ViewInject fields on setContentView(int).
package net.tsz.afinal;

import android.app.Activity;
import android.view.View;

import net.tsz.afinal.annotation.view.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FinalActivity extends Activity {

	/**
	 * Only this layout-id overload injects views in this stub, whereas afinal's FinalActivity also
	 * injects after setContentView(View) and setContentView(View, LayoutParams).
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		for (Field field : getClass().getDeclaredFields()) {
			ViewInject inject = field.getAnnotation(ViewInject.class);
			if (inject == null) {
				continue;
			}
			View view = findViewById(inject.id());
			try {
				field.setAccessible(true);
				field.set(this, view);
			} catch (IllegalAccessException | IllegalArgumentException e) {
				throw new RuntimeException("cannot inject " + field + " with " + view, e);
			}
			if (view != null && inject.click().length() > 0) {
				view.setOnClickListener(new MethodClick(this, inject.click()));
			}
		}
	}

	/** Calls the activity's public method {@code name(View)} on a click. */
	private static class MethodClick implements View.OnClickListener {
		private final Object target;
		private final String name;

		MethodClick(Object target, String name) {
			this.target = target;
			this.name = name;
		}

		@Override
		public void onClick(View v) {
			try {
				Method method = target.getClass().getMethod(name, View.class);
				method.invoke(target, v);
			} catch (InvocationTargetException e) {
				Throwable cause = e.getCause();
				if (cause instanceof RuntimeException) {
					throw (RuntimeException) cause;
				}
				if (cause instanceof Error) {
					throw (Error) cause;
				}
				throw new RuntimeException(cause);
			} catch (NoSuchMethodException | IllegalAccessException e) {
				throw new RuntimeException("no public method " + name + "(View) in " + target.getClass(), e);
			}
		}
	}
}
