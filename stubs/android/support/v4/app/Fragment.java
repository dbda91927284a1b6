// Stand-in for the support library's Fragment: arouter-compiler looks this type up by name and
// fails without it, since a Maven build has no jetifier to point it at AndroidX (and aapt v1
// can't link support-v4's resources beside AndroidX's: their attrs clash).
package android.support.v4.app;

public class Fragment {
}
