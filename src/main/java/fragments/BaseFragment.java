/*
 * Empty subclass of the platform Fragment that adds no behavior.
 */
package fragments;

import android.app.Fragment;

public class BaseFragment extends Fragment {}
