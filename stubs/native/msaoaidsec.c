/* Stand-in for the native OAID library "msaoaidsec" (MSA OAID SDK), which no registry here serves.
 * ControlManager.init calls System.loadLibrary("msaoaidsec"); this empty library lets that call succeed. */
int msaoaidsec_stub = 0;
