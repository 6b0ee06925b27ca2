package com.lanlenex.cnamecard.activities.messages
