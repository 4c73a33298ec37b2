#!/usr/bin/env bash
# Build step run by pom.xml at generate-sources: unpacks the AARs onto the class paths, compiles
# src/main/res with Debian's aapt (linked against the libraries' res) into target/resources.ap_,
# writes R for the libraries and com.meldelor.admodule, the Robolectric test config and the
# stand-in native library of stubs/native.
set -euo pipefail
base="$1"; tgt="$2"
un="$tgt/aar-unpacked"; resw="$tgt/aar-res"
if [ ! -f "$un/.done" ]; then
  rm -rf "$un" "$resw"; mkdir -p "$un" "$resw"
  for scope in main test; do
    dest="$tgt/classes"; [ "$scope" = test ] && dest="$tgt/test-classes"
    mkdir -p "$dest"
    for f in "$tgt/aars/$scope"/*.aar; do
      [ -e "$f" ] || continue
      n=$(basename "$f" .aar); d="$un/$scope/$n"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qqo "$j" -d "$dest" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class'
      done
      [ "$scope" = main ] && [ -d "$d/res" ] || continue
      for rd in "$d/res"/*; do
        b=$(basename "$rd")
        if [[ "$b" =~ -v([0-9]+)$ ]] && [ "${BASH_REMATCH[1]}" -gt 29 ]; then continue; fi
        mkdir -p "$resw/$n"; cp -r "$rd" "$resw/$n/"
      done
      [ -d "$resw/$n" ] || continue
      for x in "$resw/$n"/values*/*.xml; do
        [ -f "$x" ] || continue
        sed -i -e '/android:lStar/d' -e 's#<id name="\([^"]*\)"\s*/>#<item name="\1" type="id"/>#g' \
          -e 's#\(<attr name="android:[^"]*"\) format="[^"]*"#\1#g' \
          -e 's#<attr format="[^"]*" \(name="android:\)#<attr \1#g' "$x"
      done
    done
  done
  touch "$un/.done"
fi
pk="com.meldelor.admodule"; sargs=()
for d in "$un"/main/*; do
  [ -d "$resw/$(basename "$d")" ] && sargs+=(-S "$resw/$(basename "$d")")
  if [ -s "$d/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    pk="$pk:$p"
  fi
done
rm -rf "$tgt/generated-sources/r"; mkdir -p "$tgt/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${sargs[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -A "$base/src/main/assets" -F "$tgt/resources.ap_" -J "$tgt/generated-sources/r" \
  --extra-packages "$pk" --output-text-symbols "$tgt"
rm -f "$tgt/generated-sources/r/galrovan/android/tbh/cn/R.java" "$tgt/generated-sources/r/com/meldelor/uninstall/R.java"
cfg="$tgt/test-classes/com/android/tools"; mkdir -p "$cfg"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=galrovan.android.tbh.cn\n' \
  "$tgt/resources.ap_" "$base/src/main/AndroidManifest.xml" "$base/src/main/assets" > "$cfg/test_config.properties"
mkdir -p "$tgt/native"
gcc -shared -fPIC -o "$tgt/native/libmsaoaidsec.so" "$base/stubs/native/msaoaidsec.c"
# What the data-binding processor would generate: the app's (empty) DataBindingComponent.
mkdir -p "$tgt/generated-sources/r/androidx/databinding"
printf 'package androidx.databinding;\n\npublic interface DataBindingComponent {\n}\n' \
  > "$tgt/generated-sources/r/androidx/databinding/DataBindingComponent.java"
