#!/bin/sh
# Packages src/main/res and the manifest into target/app.apk with aapt,
# each resource at the id R.java gives it (read from R.java into a public.xml).
set -e
mkdir -p target/ids/values
awk '/ class /{t=$5} /static int/{n=$4; if (t=="style") gsub(/_/, ".", n)
  printf "<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", t, n, $6}
  BEGIN{print "<resources>"} END{print "</resources>"}' \
  src/main/java/com/callaza/app/R.java > target/ids/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -S target/ids \
  --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk -F target/app.apk
