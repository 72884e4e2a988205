#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes in target/aar-classes,
# and runs Debian's aapt over the app's and the AARs' resources: R.java for the app and library
# packages, and the resource apk that Robolectric reads (through target/test-config).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar $T/aar-classes $T/generated-sources/r
mkdir -p $T/aar $T/aar-classes $T/generated-sources/r $T/test-config/com/android/tools
res_args=()
packages=()
for f in $T/aars/*.aar; do
  n=$(basename "$f" .aar)
  d=$T/aar/$n
  mkdir -p "$d"
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $T/aar-classes
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    packages+=("$p")
  fi
done
rm -rf $T/aar-classes/META-INF
extra=$(IFS=:; echo "com.example.kj_frameforandroid:${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/app.ap_ --extra-packages "$extra"
cat > $T/test-config/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.vellatix.hyitong.distribution
EOF
